package app.storage.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

/**
 * Sizes of the storage volumes that the platform reports, read through StatFs.
 */
public final class DiskInfo {

    /**
     * The root of the first shared-storage volume that is (or, with false, is not) removable, or
     * null when there is none.
     */
    public String getStoragePath(Context context, boolean removable) {
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && Environment.isExternalStorageRemovable(dir) == removable) {
                String path = dir.getAbsolutePath();
                int appDirs = path.indexOf("/Android/data");
                return appDirs < 0 ? path : path.substring(0, appDirs);
            }
        }
        return null;
    }

    public long getTotalSize(String path) {
        return new StatFs(path).getTotalBytes();
    }

    public long getFreeSize(String path) {
        return new StatFs(path).getAvailableBytes();
    }

    /**
     * A byte count as people read it, in steps of 1024, e.g. 1536 gives "1.50 KB".
     */
    public static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.2f %s", size, units[unit]);
    }
}
