package options;

import android.widget.NumberPicker;

import com.jaldelio.sdfs.activity.options.OptionsExFatActivity;

/** Stores and shows each value the bytes-per-sector shift picker scrolls to. */
public final class BpssValueChangeListener implements NumberPicker.OnValueChangeListener {

    public final OptionsExFatActivity activity;

    /** The picker is the one onValueChange is later called with, so it is not kept. */
    public BpssValueChangeListener(OptionsExFatActivity activity, NumberPicker picker) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        PickedValue.store(activity, PickedValue.BPSS, newVal);
    }
}
