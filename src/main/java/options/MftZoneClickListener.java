package options;

import android.view.View;

import com.jaldelio.sdfs.activity.options.OptionsNTFSActivity;

import app.dialog.InsetAlertDialogBuilder;
import app.options.listeners.ActionClickListener;
import app.options.listeners.PathPickListener;

/**
 * Opens the MFT-zone list. PathPickListener keeps the shown name in mftZoneName and the mkntfs -z
 * multiplier in mftZoneValue; Apply (ActionClickListener mode 0) copies the name onto
 * mftZoneSizeButton.
 */
public final class MftZoneClickListener implements View.OnClickListener {

    public final OptionsNTFSActivity activity;
    public final int mode;

    /** The activity passes mode 0, the only one. */
    public MftZoneClickListener(OptionsNTFSActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        String[] names = {"12.5%", "25%", "37.5%", "50%"};
        String[] values = {"1", "2", "3", "4"};
        new InsetAlertDialogBuilder(activity)
                .setTitle("MFT zone size")
                .setSingleChoiceItems(names, -1, new PathPickListener(activity, names, values))
                .setPositiveButton("Apply", new ActionClickListener(activity, 0))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
