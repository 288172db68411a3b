package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.SendReportActivity;

/**
 * OnItemClickListener for a dropdown in SendReportActivity.
 *
 * Clears the class spinner (classSpinner) and fills it with the array resource
 * that fits the selected position.
 */
public final class SpeedClassItemListener implements AdapterView.OnItemClickListener {
    public final SendReportActivity activity;

    public SpeedClassItemListener(SendReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The text is cleared for every position, even one that leaves the current adapter in
        // place.
        this.activity.classSpinner.setText("");
        // populate the class spinner based on the selected position
        if (position == 0 || position == 1 || position == 2) {
            this.activity.classSpinner.setAdapter(this.activity.createArrayAdapter(R.array.sdcard_speed_class));
        } else if (position == 3) {
            this.activity.classSpinner.setAdapter(this.activity.createArrayAdapter(R.array.sdcard_uhs_speed_class));
        } else if (position == 4) {
            this.activity.classSpinner.setAdapter(this.activity.createArrayAdapter(R.array.sdcard_video_speed_class));
        }

        String selectedItem = (String) adapterView.getItemAtPosition(position);
    }
}
