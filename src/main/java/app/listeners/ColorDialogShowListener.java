package app.listeners;

import android.content.DialogInterface;

import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.SendReportActivity;

/**
 * OnShowListener for a dialog in SendReportActivity.
 *
 * Sets the text color of one of the dialog's buttons to R.color.black_white when the dialog is shown.
 */
public final class ColorDialogShowListener implements DialogInterface.OnShowListener {
    public final SendReportActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public ColorDialogShowListener(SendReportActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // This runs on every show of the dialog, so the colour is reapplied each time it appears.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.activity.getResources().getColor(R.color.black_white));
    }
}
