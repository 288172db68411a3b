/*
 * Sets the exFAT options screen's fsType to "exfat" or "fat32" when one of the two file-system
 * radios is checked; EditClickListener reads that field to choose its picker ranges. Any other
 * checked id leaves fsType unchanged.
 */
package options;

import android.widget.RadioGroup;

import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.options.OptionsExFatActivity;

/** The file-system radios: keeps "exfat" or "fat32" in the activity's fsType. */
public final class FatTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final OptionsExFatActivity activity;

    public FatTypeChangeListener(OptionsExFatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioExfat) {
            activity.fsType = "exfat";
        } else if (checkedId == R.id.radioFat32) {
            activity.fsType = "fat32";
        }
    }
}
