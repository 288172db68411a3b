package app.util;

import app.shell.ShellCommand;

/**
 * Small answers the Format tab asks while it scans: root access, card vendors and names.
 */
public final class FsUtils {

    private FsUtils() {
    }

    /**
     * True when the phone's su runs a command as root.
     */
    public static boolean hasRoot() {
        ShellCommand.Result result = ShellCommand.of("id").run();
        return result.isSuccess() && result.getLines().toString().contains("uid=0");
    }

    /**
     * The partition button shows the device path; the card's name is shown only where no path is
     * known.
     */
    public static boolean useDisplayNames() {
        return false;
    }

    /**
     * The brand of an SD card from the manufacturer id in its CID register, in the same table as
     * the scan's card icons.
     */
    public static String vendorName(String manfid) {
        switch (manfid) {
            case "0x000001":
                return "Panasonic";
            case "0x000002":
                return "Toshiba";
            case "0x000003":
                return "SanDisk";
            case "0x000027":
                return "Phison";
            case "0x000028":
                return "Lexar";
            case "0x00001b":
                return "AData";
            case "0x000031":
                return "Silicon Power";
            case "0x000041":
                return "Kingston";
            case "0x000074":
                return "Transcend";
            case "0x000076":
                return "Patriot";
            case "0x000082":
                return "Sony";
            case "0x00009c":
                return "Angelbird";
            default:
                return "Unknown";
        }
    }

    /**
     * The file system to report when blkid names none: unknown.
     */
    public static String defaultFsType() {
        return null;
    }
}
