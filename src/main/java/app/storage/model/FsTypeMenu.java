package app.storage.model;

/**
 * The file systems offered for the picked partition, each with its description.
 */
public final class FsTypeMenu {
    public final String[] items;
    public final String[] descriptions;

    public FsTypeMenu(String[] items, String[] descriptions) {
        this.items = items;
        this.descriptions = descriptions;
    }
}
