package app.storage.listener;

/**
 * Told when a storage card's box is ticked or unticked, by its position in the list.
 */
public interface SelectionManager {
    void updateChart(int index, boolean show);
}
