/*
 * Reacts to a storage card's checkbox by passing the position and new state to the adapter's
 * SelectionManager, then outlining and tinting the card when it is checked, or clearing the
 * outline and background when it is not.
 */
package app.storage.ui;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import com.jaldelio.sdfs.R;

public final class StorageCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final StorageAdapter adapter;
    public final StorageAdapter.StorageHolder holder;
    public final int position;

    public StorageCheckListener(StorageAdapter adapter, int position, StorageAdapter.StorageHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton p1, boolean checked) {
        adapter.selectionManager.updateChart(position, checked);
        // Styling follows the checkbox's current state rather than the callback argument; these
        // agree when the change comes from the box itself.
        if (holder.checkBox.isChecked()) {
            holder.cardView.setStrokeColor(ColorStateList.valueOf(adapter.context.getResources().getColor(R.color.black_white)));
            holder.cardView.setStrokeWidth(2);
            holder.cardView.setChecked(true);
            holder.cardView.setCardBackgroundColor(ColorStateList.valueOf(adapter.context.getResources().getColor(R.color.transparent_black_white_2)));
        } else {
            // A stroke width of 0 hides the outline, so its color is left as it was.
            holder.cardView.setStrokeWidth(0);
            holder.cardView.setChecked(false);
            holder.cardView.setCardBackgroundColor(ColorStateList.valueOf(adapter.context.getResources().getColor(android.R.color.transparent)));
        }
    }
}
