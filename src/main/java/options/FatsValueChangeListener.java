package options;

import android.widget.NumberPicker;

import com.jaldelio.sdfs.activity.options.OptionsExFatActivity;

/** Stores and shows each value the number-of-FATs picker scrolls to. */
public final class FatsValueChangeListener implements NumberPicker.OnValueChangeListener {

    public final OptionsExFatActivity activity;

    /** The picker is the one onValueChange is later called with, so it is not kept. */
    public FatsValueChangeListener(OptionsExFatActivity activity, NumberPicker picker) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        PickedValue.store(activity, PickedValue.FATS, newVal);
    }
}
