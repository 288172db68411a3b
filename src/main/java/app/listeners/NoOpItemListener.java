package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jaldelio.sdfs.activity.SendReportActivity;

/**
 * No-op OnItemClickListener for a dropdown in SendReportActivity.
 * It only reads the selected item.
 */
public final class NoOpItemListener implements AdapterView.OnItemClickListener {
    public final SendReportActivity activity;

    public NoOpItemListener(SendReportActivity activity) {
        this.activity = activity;
    }

    /**
     * Selecting an item changes no state, even though the activity is held.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String selectedItem = (String) adapterView.getItemAtPosition(position);
    }
}
