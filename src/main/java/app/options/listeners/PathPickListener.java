/*
 * Records a pick: names and paths are parallel arrays indexed by which, so each needs at least
 * which+1 entries. ActionClickListener in mode 0 later copies mftZoneName onto its button.
 */
package app.options.listeners;

import android.content.DialogInterface;

import com.jaldelio.sdfs.activity.options.OptionsNTFSActivity;

public final class PathPickListener implements DialogInterface.OnClickListener {

    public final OptionsNTFSActivity activity;
    public final String[] names;
    public final String[] paths;

    public PathPickListener(OptionsNTFSActivity activity, String[] names, String[] paths) {
        this.activity = activity;
        this.names = names;
        this.paths = paths;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mftZoneName = names[which];
        activity.mftZoneValue = paths[which];
    }
}
