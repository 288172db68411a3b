package options;

import android.view.View;

import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.options.OptionsExFatActivity;

/**
 * The Edit texts reopen their picker. Mode 1 serves the bytes-per and sectors-per texts and
 * tells them apart by view id; mode 0 serves the number-of-FATs text.
 */
public final class EditClickListener implements View.OnClickListener {

    public final OptionsExFatActivity activity;
    public final int mode;

    public EditClickListener(OptionsExFatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The ranges are the ones the activity's RadioChangeListener uses.
        boolean exfat = activity.fsType.equals("exfat");
        if (mode == 0) {
            activity.showNumberOfFatsDialog(exfat ? 1 : 2);
        } else if (view.getId() == R.id.textEditBytePer) {
            activity.showBytesPerSectorDialog();
        } else if (view.getId() == R.id.textEditSectorsPer) {
            activity.showSectorsPerClusterDialog(exfat ? 25 : 7);
        }
    }
}
