/*
 * Fills the format screen's partition list by scanning removable storage. Mode 0 copies bundled
 * tools out of the assets and makes them executable. With root, it resolves each non-emulated
 * storage root to a block device, measures it and reads its vendor and filesystem through shell
 * commands, adding one StorageItem each and handing the list to a new adapter on the UI thread;
 * without root it shows UnsupportedFragment. Any other mode resets the screen, clears the list and
 * schedules mode 0 on the shared executor after two seconds. Per-device values pass through
 * fragment fields that each device overwrites.
 */
package app.storage;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.shell.ShellCommand;
import app.storage.model.StorageItem;
import app.storage.paths.StoragePaths;
import app.storage.ui.StorageInfoAdapter;
import app.storage.util.DiskInfo;
import app.tasks.TaskExecutor;
import app.util.FsUtils;

import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public final class StorageTask implements Runnable {
    public final FormatFragment fragment;
    /**
     * Only 0 selects the scan; every other value takes the refresh path in the default branch.
     */
    public final int mode;

    public StorageTask(FormatFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FormatFragment fragment = this.fragment;

        switch (this.mode) {
            // This branch blocks on file copies and shell commands for as long as they take, on
            // whichever thread calls run.
            case 0:
                Context context = fragment.activity;
                // Copy the bundled tools from the assets into the app's data directory
                String[] binaries = {"mkfs.exfat", "mkfs.ext2", "mkfs.ext3", "mkfs.ext4", "mkfs.ntfs", "sfdisk", "fdisk"};
                AssetManager assets = context.getAssets();
                // Each tool is copied on its own: an exception for one is logged and the loop goes
                // on to the next name, so one missing asset does not stop the others.
                for (int i = 0; i < binaries.length; i++) {
                    try {
                        InputStream input = assets.open(binaries[i]);
                        FileOutputStream output = new FileOutputStream("/data/data/" + context.getPackageName() + "/" + binaries[i]);
                        // Copies in 1024-byte chunks; read gives -1 at end of stream, and only the
                        // read count is written, so a short last chunk is not padded with stale
                        // buffer bytes.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = input.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        input.close();
                        output.flush();
                        output.close();
                    } catch (Exception e) {
                        Log.e("tag", e.getMessage());
                    }
                }
                // The chmods come after the copy loop so the files they name already exist; each
                // is a separate shell command and none of their results is checked.
                ShellCommand.of("chmod 777 /data/data/" + context.getPackageName() + "/mkfs.ext2").run();
                ShellCommand.of("chmod 777 /data/data/" + context.getPackageName() + "/mkfs.ext3").run();
                ShellCommand.of("chmod 777 /data/data/" + context.getPackageName() + "/mkfs.ext4").run();
                ShellCommand.of("chmod 777 /data/data/" + context.getPackageName() + "/mkfs.exfat").run();
                ShellCommand.of("chmod 777 /data/data/" + context.getPackageName() + "/mkfs.ntfs").run();
                ShellCommand.of("chmod 777 /data/data/" + context.getPackageName() + "/rm").run();
                ShellCommand.of("chmod 777 /data/data/" + context.getPackageName() + "/rmdir").run();
                ShellCommand.of("chmod 777 /data/data/" + context.getPackageName() + "/sfdisk").run();
                // Without root the device scan is skipped entirely and the code jumps to the
                // UnsupportedFragment transaction at the end of this branch.
                if (FsUtils.hasRoot()) {
                    Context filesContext = fragment.activity;
                    String primary = StoragePaths.primaryPath;
                    // A set, so a root reported by more than one source is scanned once; set order
                    // is unspecified, so list order can differ between scans.
                    HashSet<String> paths = new HashSet<>();
                    // System roots are gathered only when no user path is set; the extra paths
                    // further down are added in either case.
                    if (TextUtils.isEmpty(StoragePaths.userPath)) {
                        HashSet<String> found = new HashSet<>();
                        // From API 23 each volume's files dir is cut back before "Android/data",
                        // e.g. "/storage/1234-5678/Android/data/pkg/files" becomes
                        // "/storage/1234-5678/"; null entries are skipped.
                        if (Build.VERSION.SDK_INT >= 23) {
                            for (File file : filesContext.getExternalFilesDirs(null)) {
                                if (file != null) {
                                    String absolutePath = file.getAbsolutePath();
                                    found.add(absolutePath.substring(0, absolutePath.indexOf("Android/data")));
                                }
                            }
                        } else {
                            String primaryPath = StoragePaths.primaryPath;
                            // On older releases the primary path is used if set, otherwise every
                            // fallback path that exists on disk.
                            if (TextUtils.isEmpty(primaryPath)) {
                                ArrayList<String> existing = new ArrayList<>();
                                for (String candidate : StoragePaths.fallbackPaths) {
                                    if (new File(candidate).exists()) {
                                        existing.add(candidate);
                                    }
                                }
                                found.addAll(existing);
                            } else {
                                found.add(primaryPath);
                            }
                        }
                        paths.addAll(found);
                    }
                    String extraPaths = StoragePaths.extraPaths;
                    // Extra paths are split on File.pathSeparator, ":" on Android, so "/a:/b" adds
                    // two roots and an empty value adds none.
                    Collections.addAll(paths, !TextUtils.isEmpty(extraPaths) ? extraPaths.split(File.pathSeparator) : new String[0]);
                    // Loops over an array copy of the set; roots containing "emulated" are left
                    // out.
                    for (String path : paths.toArray(new String[paths.size()])) {
                        if (path != null && !path.contains("emulated")) {
                            // Resolve the block device that backs this storage path
                            String device;
                            detect:
                            {
                                // For "/storage/1234-5678/" the volume is "1234-5678". It is
                                // looked up in blkid only if it has a digit and a character
                                // outside A-Z. If no blkid line is on mmc or sda, control falls
                                // through to the ls fallback below.
                                if (path.contains("/storage")) {
                                    String volume = path.replace("/storage/", "").replaceAll("/", "");
                                    if (volume.matches(".*[^A-Z].*") && volume.matches(".*\\d.*")) {
                                        for (String line : ShellCommand.of("blkid | grep " + volume).run().getLines()) {
                                            if (line.contains("/dev/block/mmc") || line.contains("/dev/block/sda")) {
                                                // The device is the text before the first colon,
                                                // e.g. "/dev/block/mmcblk1p1: UUID=..." gives
                                                // "/dev/block/mmcblk1p1".
                                                device = line.split(":", 0)[0];
                                                break detect;
                                            }
                                        }
                                    }
                                } else if (path.equalsIgnoreCase("/dev/null") || path.equals("")) {
                                    // A "/dev/null" or empty root goes straight to mmcblk1 with no
                                    // lookup.
                                    device = "/dev/block/mmcblk1";
                                    break detect;
                                }
                                // getLines() is joined through List.toString, e.g. "[mmcblk1,
                                // mmcblk1p1]". The checks prefer mmcblk1p1, then mmcblk1, then
                                // sda, and give null if none of them is present; the path is then
                                // skipped.
                                String blockList = ShellCommand.of("ls /dev/block | grep -E 'mmcblk1|sda'").run().getLines().toString();
                                device = blockList.contains("mmcblk1p1") ? "/dev/block/mmcblk1p1" : !blockList.contains("mmcblk1") ? blockList.contains("sda") ? "/dev/block/sda" : null : "/dev/block/mmcblk1";
                            }
                            if (device == null) {
                                continue;
                            }
                            // This fragment field is overwritten for each root, so after the loop
                            // it holds the last resolved device.
                            fragment.devicePath = device;
                            Log.e("startShellStuff", device);
                            // The internal pair comes from storageUtils and the external pair from
                            // StatFs. If any of these calls throws, all four are zeroed so no
                            // value from an earlier root is shown.
                            try {
                                fragment.internalTotalBytes = fragment.storageUtils.getTotalSize(path);
                                fragment.internalFreeBytes = fragment.storageUtils.getFreeSize(path);
                                StatFs totalStat = new StatFs(path);
                                long blockCount = totalStat.getBlockCountLong();
                                // Size in bytes is block size times block count, e.g. 4096 ×
                                // 7,800,000 = 31,948,800,000.
                                fragment.externalTotalBytes = totalStat.getBlockSizeLong() * blockCount;
                                StatFs freeStat = new StatFs(path);
                                long freeBlocks = freeStat.getFreeBlocksLong();
                                fragment.externalFreeBytes = freeStat.getBlockSizeLong() * freeBlocks;
                            } catch (Exception e) {
                                fragment.internalTotalBytes = 0L;
                                fragment.internalFreeBytes = 0L;
                                fragment.externalTotalBytes = 0L;
                                fragment.externalFreeBytes = 0L;
                            }
                            long total = fragment.externalTotalBytes;
                            double used = total - fragment.externalFreeBytes;
                            double totalSize = total;
                            // Used share of the StatFs totals, e.g. 32e9 total and 8e9 free give
                            // 24e9 / 32e9 × 100 = 75. After a failed measurement 0.0/0.0 is NaN,
                            // and the int cast turns that into 0.
                            int usedPercent = (int) (used / totalSize * 100.0);
                            String partition;
                            // Strips the prefix, e.g. "/dev/block/mmcblk1p1" gives "mmcblk1p1",
                            // which names the sysfs directory read below.
                            if (fragment.devicePath.contains("/dev/block/")) {
                                partition = fragment.devicePath.replace("/dev/block/", "");
                            } else {
                                if (fragment.devicePath.isEmpty()) {
                                    fragment.devicePath = "";
                                }
                                partition = "";
                            }
                            ShellCommand.Result vendorResult;
                            boolean usb;
                            // A partition containing "sda" is treated as USB and its sysfs vendor
                            // text is read; anything else is treated as a memory card and its
                            // manfid is read.
                            if (partition.contains("sda")) {
                                usb = true;
                                vendorResult = ShellCommand.of("cat /sys/block/" + partition + "/device/vendor").run();
                            } else {
                                vendorResult = ShellCommand.of("cat /sys/block/" + partition + "/device/manfid").run();
                                usb = false;
                            }
                            // The output lines are joined through List.toString and the brackets
                            // removed, e.g. "[SanDisk]" gives "SanDisk"; several lines would stay
                            // joined with ", ".
                            fragment.vendorId = vendorResult.getLines().toString().replaceAll("[\\[\\]]", "");
                            Log.e("showMountedExtBlock", partition);
                            Log.e("showMounted", fragment.vendorId);
                            // sfdisk -s prints the device size in 1 KiB blocks, taken here from
                            // the bracket-stripped output.
                            String sizeOutput = ShellCommand.of("/data/data/" + context.getPackageName() + "/sfdisk -s " + fragment.devicePath).run().getLines().toString().replaceAll("[\\[\\]]", "");
                            Log.e("bytes", sizeOutput);
                            double kilobytes = Integer.parseInt(sizeOutput);
                            // Two divisions by 1024 turn KiB into GiB, e.g. 31,166,976 KiB is
                            // about 29.72 GiB.
                            double gigabytes = kilobytes / 1024.0d / 1024.0d;
                            Log.e("siz4e", String.valueOf(gigabytes));
                            // Map the measured size to a nominal capacity label
                            String sizeLabel = gigabytes < 1.0d ? "1" : (gigabytes <= 1.0d || gigabytes >= 2.0d) ? (gigabytes <= 3.0d || gigabytes >= 4.0d) ? (gigabytes <= 7.0d || gigabytes >= 8.0d) ? (gigabytes <= 13.0d || gigabytes >= 16.0d) ? (gigabytes <= 27.0d || gigabytes >= 30.0d) ? (gigabytes <= 58.0d || gigabytes >= 60.0d) ? (gigabytes <= 117.0d || gigabytes >= 123.0d) ? (gigabytes <= 234.0d || gigabytes >= 250.0d) ? (gigabytes <= 474.0d || gigabytes >= 512.0d) ? "?" : "512" : "256" : "128" : "64" : "32" : "16" : "8" : "4" : "2";
                            ArrayList<StorageItem> items = fragment.partitions;
                            String name;
                            if (usb) {
                                String vendor = fragment.vendorId.toLowerCase(Locale.ROOT);
                                // The lowercased vendor text is matched in this order and the
                                // first hit wins, e.g. "sandisk" gives "SanDisk USB Storage"; no
                                // hit gives "Unknown USB Storage".
                                name = (vendor.contains("panasonic") ? "Panasonic"
                                        : vendor.contains("toshiba") ? "Toshiba"
                                        : vendor.contains("sandisk") ? "SanDisk"
                                        : vendor.contains("adata") ? "AData"
                                        : vendor.contains("phison") ? "Phison"
                                        : vendor.contains("lexar") ? "Lexar"
                                        : vendor.contains("silicon") ? "Silicon Power"
                                        : vendor.contains("kingston") ? "Kingston"
                                        : vendor.contains("transcend") ? "Transcend"
                                        : vendor.contains("patriot") ? "Patriot"
                                        : vendor.contains("sony") ? "Sony"
                                        : vendor.contains("angelbird") ? "Angelbird" : "Unknown") + " USB Storage";
                            } else {
                                // For cards the name comes from FsUtils.vendorName on the stripped
                                // manfid, with " Memory Card" added.
                                name = FsUtils.vendorName(fragment.vendorId).concat(" Memory Card");
                            }
                            Drawable drawable;
                            if (usb) {
                                MainActivity activity = fragment.activity;
                                String vendor = fragment.vendorId.toLowerCase(Locale.ROOT);
                                Log.e("vendor", vendor);
                                // The checks follow the same order as the name above, so a USB
                                // device's icon and name come from the same match.
                                drawable = vendor.contains("panasonic") ? activity.getResources().getDrawable(R.drawable.panasonic)
                                        : vendor.contains("toshiba") ? activity.getResources().getDrawable(R.drawable.toshiba)
                                        : vendor.contains("sandisk") ? activity.getResources().getDrawable(R.drawable.sandisk)
                                        : vendor.contains("adata") ? activity.getResources().getDrawable(R.drawable.adata)
                                        : vendor.contains("phison") ? activity.getResources().getDrawable(R.drawable.phison)
                                        : vendor.contains("lexar") ? activity.getResources().getDrawable(R.drawable.lexar)
                                        : vendor.contains("silicon") ? activity.getResources().getDrawable(R.drawable.sp)
                                        : vendor.contains("kingston") ? activity.getResources().getDrawable(R.drawable.kingston)
                                        : vendor.contains("transcend") ? activity.getResources().getDrawable(R.drawable.transcend)
                                        : vendor.contains("patriot") ? activity.getResources().getDrawable(R.drawable.patriot)
                                        : vendor.contains("sony") ? activity.getResources().getDrawable(R.drawable.sony)
                                        : vendor.contains("angelbird") ? activity.getResources().getDrawable(R.drawable.angelbird)
                                        : activity.getResources().getDrawable(R.drawable.unknown_sd);
                            } else {
                                MainActivity activity = fragment.activity;
                                // Memory cards report a manufacturer id instead of a vendor name
                                switch (fragment.vendorId) {
                                    case "0x000001":
                                        drawable = activity.getResources().getDrawable(R.drawable.panasonic);
                                        break;
                                    case "0x000002":
                                        drawable = activity.getResources().getDrawable(R.drawable.toshiba);
                                        break;
                                    case "0x000003":
                                        drawable = activity.getResources().getDrawable(R.drawable.sandisk);
                                        break;
                                    case "0x000027":
                                        drawable = activity.getResources().getDrawable(R.drawable.phison);
                                        break;
                                    case "0x000028":
                                        drawable = activity.getResources().getDrawable(R.drawable.lexar);
                                        break;
                                    case "0x00001b":
                                        drawable = activity.getResources().getDrawable(R.drawable.adata);
                                        break;
                                    case "0x000031":
                                        drawable = activity.getResources().getDrawable(R.drawable.sp);
                                        break;
                                    case "0x000041":
                                        drawable = activity.getResources().getDrawable(R.drawable.kingston);
                                        break;
                                    case "0x000074":
                                        drawable = activity.getResources().getDrawable(R.drawable.transcend);
                                        break;
                                    case "0x000076":
                                        drawable = activity.getResources().getDrawable(R.drawable.patriot);
                                        break;
                                    case "0x000082":
                                        drawable = activity.getResources().getDrawable(R.drawable.sony);
                                        break;
                                    case "0x00009c":
                                        drawable = activity.getResources().getDrawable(R.drawable.angelbird);
                                        break;
                                    default:
                                        drawable = activity.getResources().getDrawable(R.drawable.unknown_sd);
                                        break;
                                }
                            }
                            String fsInfo;
                            if (fragment.devicePath != null && !fragment.devicePath.isEmpty()) {
                                // Only the first blkid line for the device is used.
                                Iterator<String> lines = ShellCommand.of("blkid | grep " + fragment.devicePath).run().getLines().iterator();
                                if (lines.hasNext()) {
                                    String line = lines.next();
                                    // Takes the last six characters without quotes, e.g. a line
                                    // ending TYPE="ext4" gives ext4 and TYPE="exfat" gives exfat.
                                    fsInfo = (line.contains("/dev/block/mmc") || line.contains("/dev/block/sda")) ? line.substring(line.length() - 6).replace("\"", "") : FsUtils.defaultFsType();
                                } else {
                                    fsInfo = FsUtils.defaultFsType();
                                }
                            } else {
                                fsInfo = FsUtils.defaultFsType();
                            }
                            // A null from defaultFsType becomes empty text here, which the mapping
                            // below labels "Unknown".
                            if (fsInfo == null) {
                                fsInfo = "";
                            }
                            // Tests run in the order ext2, ext3, ext4, ntfs, exfat, vfat, and the
                            // first substring match wins, e.g. "exfat" contains "xfat" and gives
                            // "exfat".
                            String fsType = fsInfo.contains("xt2") ? "ext2" : fsInfo.contains("xt3") ? "ext3" : fsInfo.contains("xt4") ? "ext4" : fsInfo.contains("tfs") ? "ntfs" : fsInfo.contains("xfat") ? "exfat" : fsInfo.contains("vfat") ? "vfat" : "Unknown";
                            // These texts use the storageUtils figures, while usedPercent above
                            // came from the StatFs figures.
                            String usedText = DiskInfo.formatSize(fragment.internalTotalBytes - fragment.internalFreeBytes);
                            String totalText = DiskInfo.formatSize(fragment.internalTotalBytes);
                            // Items are appended to the fragment's list, which this branch never
                            // clears; the default branch empties it before it schedules a rescan.
                            items.add(new StorageItem(name, drawable, fsType, fragment.devicePath, sizeLabel, usedText, totalText, usedPercent));
                        }
                    }
                    // The list is shown on the main thread: at once on the first load, which
                    // scans there, and posted to it after a refresh, which scans in the background.
                    fragment.activity.runOnUiThread(() -> {
                        MainActivity activity = fragment.activity;
                        ArrayList<StorageItem> partitions = fragment.partitions;
                        // A new adapter is built on each scan over the same list object that was
                        // just filled.
                        fragment.partitionAdapter = new StorageInfoAdapter(activity, partitions);
                        fragment.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                        fragment.recyclerView.setAdapter(fragment.partitionAdapter);
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        // Hiding the progress indicator here, after the list is attached, ends the
                        // loading state that the default branch turned on.
                        fragment.progressIndicator.setVisibility(View.INVISIBLE);
                    });
                    return;
                }
                // The unsupported screen replaces root_frame and goes on the back stack, so Back
                // returns to the screen it replaced.
                FragmentManager fragmentManager = fragment.activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.root_frame, new UnsupportedFragment(), null);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.commit();
                return;

            default:
                // Stops the swipe spinner, empties the list so the rescan starts from nothing, and
                // shows the progress indicator in place of the list.
                this.fragment.swipeRefresh.setRefreshing(false);
                this.fragment.partitions.clear();
                this.fragment.recyclerView.setVisibility(View.INVISIBLE);
                this.fragment.progressIndicator.setVisibility(View.VISIBLE);
                // After 2000 ms the scan, with its copies and root shell lines, runs on the
                // background thread, so the screen is not held up while it runs.
                new Handler().postDelayed(() -> TaskExecutor.instance.executor.execute(new StorageTask(this.fragment, 0)), 2000L);
                return;
        }
    }

}
