/*
 * End-to-end Robolectric tests of the Format tab: each test builds a fake card with the
 * stubs/device/make-card script, starts MainActivity, switches to tab 1 and drives FormatFragment
 * through its scan, pickers and format dialogs. The main looper only advances when idle is called,
 * while the script, blkid and the TaskExecutor work run outside it, so waits pair Thread.sleep
 * with short looper idles. Results are read back both from the dialogs and from blkid on the card
 * device, whose files live under the SDFS_DEVICE directory.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.material.tabs.TabLayout;
import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.MainActivity;
import com.jaldelio.sdfs.activity.options.OptionsExFatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.shell.ShellCommand;
import app.tasks.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class FormatTabTest {
    /**
     * The block device the make-card script sets up, and the path the partition picker, the
     * command and the result texts are expected to show.
     */
    private static final String CARD = "/dev/block/mmcblk1";
    private MainActivity main;

    /**
     * Runs the main looper's pending and delayed work for that much simulated time; nothing posted
     * to the main thread runs otherwise.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * stderr is merged into stdout and read fully before waitFor, so the script cannot block on a
     * full pipe, and its output becomes the failure message when its exit code is not 0.
     */
    private static void card(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("stubs/device/make-card"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(out, 0, process.waitFor());
    }

    /** Makes the card, starts the app, opens the Format tab and lets the first scan run. */
    private FormatFragment open(String... cardArgs) throws Exception {
        card(cardArgs);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first 100 ms let the activity's start-up work run before the tab is selected.
        idle(100);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        // After 2000 ms in all the Format button must still be disabled, and the last 200 ms let
        // the first scan's result reach the fragment, as scanListsTheSdCardAndEnablesFormat relies
        // on.
        idle(1900);
        FormatFragment fragment = (FormatFragment) frame();
        assertFalse(fragment.formatButton.isEnabled());
        idle(200);
        return fragment;
    }

    /**
     * Returns Object because root_frame holds an UnsupportedFragment instead of a FormatFragment
     * on a phone without root.
     */
    private Object frame() {
        return main.getSupportFragmentManager().findFragmentById(R.id.root_frame);
    }

    /** Clicks the button with the id and picks list item {@code item} of the dialog it opens. */
    private static void pick(FormatFragment fragment, int id, int item) {
        // The list click goes to the latest dialog's ListView at position item, and idle(10) lets
        // the work it posts run.
        fragment.getView().findViewById(id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle(10);
    }

    /** Format, Yes, then waits for the end dialog. */
    private static SweetAlertDialog format(FormatFragment fragment) throws Exception {
        // The warning must be titled "Warning!" and have a red positive button before Yes is
        // pressed.
        fragment.formatButton.performClick();
        idle(10);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Warning!", ((TextView) warning.findViewById(R.id.alertTitle)).getText().toString());
        TextView yes = warning.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(fragment.getResources().getColor(android.R.color.holo_red_light), yes.getCurrentTextColor());
        yes.performClick();
        // Polls up to 300 times, about 30 seconds, because the format runs off the main thread;
        // the first SweetAlertDialog that is not a progress dialog is the end dialog, and by then
        // formatting must be false.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(100);
            idle(10);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest instanceof SweetAlertDialog && ((SweetAlertDialog) latest).getAlertType() != SweetAlertDialog.PROGRESS_TYPE) {
                assertFalse(fragment.formatting);
                return (SweetAlertDialog) latest;
            }
        }
        // fail throws, so the null return is never reached; Java still needs it because fail does
        // not end the method for the language.
        fail("no end dialog");
        return null;
    }

    private static String blkid() {
        // Runs blkid and keeps its lines for the card, so the TYPE of the new file system can be
        // checked, and the same text is the assertion message.
        return ShellCommand.of("blkid | grep " + CARD).run().getLines().toString();
    }

    private static View row(FormatFragment fragment, String expectedName, String expectedFs) {
        // Every caller expects exactly one storage row, so the first child view of the list is
        // that row.
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        View row = fragment.recyclerView.getChildAt(0);
        assertEquals(expectedName, ((TextView) row.findViewById(R.id.storage_name)).getText().toString());
        assertEquals(expectedFs, ((TextView) row.findViewById(R.id.sdcard_current_filesystem)).getText().toString());
        return row;
    }

    @Test
    public void scanListsTheSdCardAndEnablesFormat() throws Exception {
        FormatFragment fragment = open();
        View row = row(fragment, "SanDisk Memory Card", "FileSystem: vfat");
        // The default card is expected to show "1" as its size and to turn on the Format button
        // and the list.
        assertEquals("1", ((TextView) row.findViewById(R.id.sdcard_size)).getText().toString());
        assertEquals(R.drawable.sandisk, shadowOf(((ImageView) row.findViewById(R.id.sdcard_img)).getDrawable()).getCreatedFromResId());
        assertTrue(fragment.formatButton.isEnabled());
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
    }

    @Test
    public void scanListsAUsbDriveByVendor() throws Exception {
        // With --usb, the row name comes from --vendor and the file system text from --fs.
        row(open("--usb", "--vendor", "Kingston", "--fs", "ntfs"), "Kingston USB Storage", "FileSystem: ntfs");
    }

    @Test
    public void refreshRescansOffTheMainThreadAndNamesLargeCards() throws Exception {
        // 244,140 MiB is a 256 GB card (238.4 GiB), 488,281 MiB a 512 GB one (476.8 GiB).
        FormatFragment fragment = open("--size-mib", "244140", "--fs", "exfat");
        assertEquals("256", ((TextView) row(fragment, "SanDisk Memory Card", "FileSystem: exfat").findViewById(R.id.sdcard_size)).getText().toString());
        // The card is rebuilt at 512 GB, while the list still shows 256 until a rescan.
        card("--size-mib", "488281", "--fs", "exfat");
        // The background thread is held, so a scan that ran on the main thread would be done below.
        CountDownLatch hold = new CountDownLatch(1);
        // This task takes the executor first, so a scan queued after it cannot finish until hold
        // is counted down.
        TaskExecutor.instance.executor.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        try {
            // SwipeRefreshLayout keeps its listener in the private field mListener, so reflection
            // calls onRefresh directly, as a swipe would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.swipeRefresh)).onRefresh();
            idle(2100);
            // The indicator still showing after 2100 ms proves the scan is waiting on the held
            // executor and not running on the main thread.
            assertEquals(View.VISIBLE, fragment.progressIndicator.getVisibility());
        } finally {
            // Released in finally, so a failed assertion does not leave the executor thread
            // blocked for later work.
            hold.countDown();
        }
        // Polls up to 100 times, about 10 seconds, until the rescan hides the indicator.
        for (int i = 0; i < 100 && fragment.progressIndicator.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            idle(10);
        }
        assertEquals("512", ((TextView) row(fragment, "SanDisk Memory Card", "FileSystem: exfat").findViewById(R.id.sdcard_size)).getText().toString());
    }

    @Test
    public void phoneWithNoCardListsNothing() throws Exception {
        card();
        // Deleting the card's device node under SDFS_DEVICE leaves the scan with nothing to find,
        // so the list is empty and a toast says so.
        assertTrue(new File(System.getenv("SDFS_DEVICE"), "dev/block/mmcblk1").delete());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        idle(2100);
        assertEquals(0, ((FormatFragment) frame()).recyclerView.getAdapter().getItemCount());
        assertEquals("No partition found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneWithoutRootGetsTheUnsupportedScreen() throws Exception {
        // --no-root makes the scan end with UnsupportedFragment in root_frame instead of the
        // format screen.
        card("--no-root");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        idle(2100);
        assertTrue(frame() instanceof UnsupportedFragment);
    }

    @Test
    public void formatsTheCardToExFatThenNtfs() throws Exception {
        FormatFragment fragment = open();
        // Item 0 of the partition list is CARD, item 0 of the file system list gives exfat and
        // item 1 gives ntfs, as the blkid checks show.
        pick(fragment, R.id.select_partition, 0);
        assertEquals(CARD, fragment.partitionButton.getText().toString());
        assertTrue(fragment.fsTypeButton.isEnabled());
        pick(fragment, R.id.select_fs_type, 0);
        SweetAlertDialog done = format(fragment);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, done.getAlertType());
        assertTrue(done.getContentText(), done.getContentText().contains(CARD));
        assertTrue(blkid(), blkid().contains("TYPE=\"exfat\""));
        pick(fragment, R.id.select_fs_type, 1);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, format(fragment).getAlertType());
        assertTrue(blkid(), blkid().contains("TYPE=\"ntfs\""));
    }

    @Test
    public void failedFormatsShowFailed() throws Exception {
        FormatFragment fragment = open();
        pick(fragment, R.id.select_partition, 0);
        // Item 4 is a file system whose format fails; the error text must not contain "null".
        pick(fragment, R.id.select_fs_type, 4);
        SweetAlertDialog done = format(fragment);
        assertEquals(SweetAlertDialog.ERROR_TYPE, done.getAlertType());
        assertEquals("Failed!", done.getTitleText());
        assertFalse(done.getContentText(), done.getContentText().contains("null"));
        pick(fragment, R.id.select_fs_type, 0);
        // The second failure comes from the device node being gone, and its error text names CARD.
        assertTrue(new File(System.getenv("SDFS_DEVICE"), "dev/block/mmcblk1").delete());
        done = format(fragment);
        assertEquals(SweetAlertDialog.ERROR_TYPE, done.getAlertType());
        assertTrue(done.getContentText(), done.getContentText().contains(CARD));
    }

    @Test
    public void formatAndAdvancedBoxAskForAFileSystemFirst() throws Exception {
        FormatFragment fragment = open();
        // Without a file system, Format and the advanced box each show a toast, two in all, and
        // the box stays unticked.
        fragment.formatButton.performClick();
        assertEquals("Please select File System First!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        fragment.advancedCheckBox.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(fragment.advancedCheckBox.isChecked());
        // Setting fsType directly skips the picker; Format then asks for the partition, so the
        // file system is checked first.
        fragment.fsType = "exfat";
        fragment.formatButton.performClick();
        assertEquals("Please select Partition!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void advancedOptionsReachTheCommand() throws Exception {
        FormatFragment fragment = open();
        pick(fragment, R.id.select_partition, 0);
        pick(fragment, R.id.select_fs_type, 0);
        fragment.advancedCheckBox.performClick();
        Intent options = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(OptionsExFatActivity.class.getName(), options.getComponent().getClassName());
        // Result code 101 with an "options" extra inserts the options after "mkfs.exfat ", so " -t
        // exfat  -l CARD " gives "mkfs.exfat  -t exfat  -l CARD  /dev/block/mmcblk1".
        shadowOf(main).receiveResult(options, 101, new Intent().putExtra("options", " -t exfat  -l CARD "));
        assertEquals("mkfs.exfat  -t exfat  -l CARD  " + CARD, fragment.commandBuilder.toString());
        // Unticking drops the options again, and switching to ntfs gives its default flags -Q and
        // -F.
        fragment.advancedCheckBox.performClick();
        assertEquals("mkfs.exfat " + CARD, fragment.commandBuilder.toString());
        pick(fragment, R.id.select_fs_type, 1);
        assertEquals("mkfs.ntfs -Q -F " + CARD, fragment.commandBuilder.toString());
        pick(fragment, R.id.select_fs_type, 4);
        // File system item 4 hides the advanced box.
        assertEquals(View.GONE, fragment.advancedCheckBox.getVisibility());
    }
}
