package options;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.jaldelio.sdfs.activity.options.OptionsExFatActivity;

/** The bytes-per-sector shift picker's Select button: stores the value shown, then closes the dialog. */
public final class BpssSelectListener implements View.OnClickListener {

    public final OptionsExFatActivity activity;
    public final NumberPicker picker;
    public final Dialog dialog;

    public BpssSelectListener(OptionsExFatActivity activity, NumberPicker picker, Dialog dialog) {
        this.activity = activity;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // getValue(), so Select without scrolling takes the value the picker starts on.
        PickedValue.store(activity, PickedValue.BPSS, picker.getValue());
        dialog.dismiss();
    }
}
