package app.storage.paths;

/**
 * The storage locations that the platform announces in the environment of every app process,
 * and the usual mount points of a removable card on phones that announce none.
 */
public final class StoragePaths {
    public static final String primaryPath = System.getenv("EXTERNAL_STORAGE");
    public static final String userPath = System.getenv("EMULATED_STORAGE_TARGET");
    public static final String extraPaths = System.getenv("SECONDARY_STORAGE");
    public static final String[] fallbackPaths = {"/storage/sdcard1", "/storage/extSdCard", "/storage/external_SD",
            "/mnt/extSdCard", "/mnt/sdcard/external_sd", "/storage/usbdisk", "/mnt/usb_storage"};

    private StoragePaths() {
    }
}
