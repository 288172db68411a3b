package app.listeners;

import android.widget.CompoundButton;

import com.jaldelio.sdfs.activity.SendReportActivity;

/**
 * OnCheckedChangeListener for a checkbox in SendReportActivity.
 *
 * Enables or disables the seriesInputLayout depending on whether the checkbox
 * is checked.
 */
public final class SendReportCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SendReportActivity activity;

    public SendReportCheckListener(SendReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the enabled state follows the box here; visibility is set by SpinnerItemListener
        // from the name dropdown.
        this.activity.seriesInputLayout.setEnabled(isChecked);
    }
}
