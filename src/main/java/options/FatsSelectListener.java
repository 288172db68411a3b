package options;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.jaldelio.sdfs.activity.options.OptionsExFatActivity;

/** The number-of-FATs picker's Select button: stores the value shown, then closes the dialog. */
public final class FatsSelectListener implements View.OnClickListener {

    public final OptionsExFatActivity activity;
    public final NumberPicker picker;
    public final Dialog dialog;

    public FatsSelectListener(OptionsExFatActivity activity, NumberPicker picker, Dialog dialog) {
        this.activity = activity;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // getValue(), so Select without scrolling takes the value the picker starts on.
        PickedValue.store(activity, PickedValue.FATS, picker.getValue());
        dialog.dismiss();
    }
}
