package app.storage.model;

import android.graphics.drawable.Drawable;

/**
 * One row of a storage list. The Info tab gives an icon resource; the Format tab gives a drawable,
 * the file system, the device path and the size label.
 */
public final class StorageItem {
    public final String title;
    public final int iconRes;
    public final Drawable iconDrawable;
    public final String fileSystem;
    public final String path;
    public final String sizeText;
    public final String used;
    public final String total;
    public final int percent;

    public StorageItem(String title, int iconRes, String path, String used, String total, int percent) {
        this(title, iconRes, null, null, path, null, used, total, percent);
    }

    public StorageItem(String title, Drawable iconDrawable, String fileSystem, String path, String sizeText,
                       String used, String total, int percent) {
        this(title, 0, iconDrawable, fileSystem, path, sizeText, used, total, percent);
    }

    private StorageItem(String title, int iconRes, Drawable iconDrawable, String fileSystem, String path,
                        String sizeText, String used, String total, int percent) {
        this.title = title;
        this.iconRes = iconRes;
        this.iconDrawable = iconDrawable;
        this.fileSystem = fileSystem;
        this.path = path;
        this.sizeText = sizeText;
        this.used = used;
        this.total = total;
        this.percent = percent;
    }
}
