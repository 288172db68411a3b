/*
 * On a click, copies the sector size that SelectClickListener recorded in mode 0 onto
 * sectorSizeButton and closes the dialog.
 */
package app.options.listeners;

import android.content.DialogInterface;

import com.jaldelio.sdfs.activity.options.OptionsNTFSActivity;

public final class ApplyClickListener implements DialogInterface.OnClickListener {

    public final OptionsNTFSActivity activity;

    public ApplyClickListener(OptionsNTFSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sectorSizeButton.setText(activity.sectorSizeValue);
        dialog.dismiss();
    }
}
