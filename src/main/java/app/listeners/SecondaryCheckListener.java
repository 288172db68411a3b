package app.listeners;

import android.widget.CompoundButton;

import com.jaldelio.sdfs.activity.SendReportActivity;

/**
 * OnCheckedChangeListener for the secondary checkbox in SendReportActivity.
 *
 * Enables or disables requestEditText based on checkbox state.
 */
public final class SecondaryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SendReportActivity activity;

    public SecondaryCheckListener(SendReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // This fires on every checked-state change, including setChecked from code, so the field
        // always matches the box.
        this.activity.requestEditText.setEnabled(isChecked);
    }
}
