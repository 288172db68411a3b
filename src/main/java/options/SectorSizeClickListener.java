package options;

import android.view.View;

import com.jaldelio.sdfs.activity.options.OptionsNTFSActivity;

import app.dialog.InsetAlertDialogBuilder;
import app.options.listeners.ApplyClickListener;
import app.options.listeners.SelectClickListener;

/**
 * Opens the sector-size list (mkntfs -s values). The choice lands in the activity's sectorSizeValue
 * (SelectClickListener mode 0), and Apply copies it onto sectorSizeButton.
 */
public final class SectorSizeClickListener implements View.OnClickListener {

    public final OptionsNTFSActivity activity;
    public final int mode;

    /** The activity passes mode 0, the only one. */
    public SectorSizeClickListener(OptionsNTFSActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        String[] items = {"256", "512", "1024", "2048", "4096"};
        new InsetAlertDialogBuilder(activity)
                .setTitle("Sector size")
                .setSingleChoiceItems(items, -1, new SelectClickListener(0, activity, items))
                .setPositiveButton("Apply", new ApplyClickListener(activity))
                // A button with no listener closes the dialog by itself.
                .setNegativeButton("Cancel", null)
                .show();
    }
}
