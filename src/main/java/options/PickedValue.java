package options;

import android.view.View;
import android.widget.TextView;

import com.jaldelio.sdfs.activity.options.OptionsExFatActivity;

/**
 * The store-and-show shared by the exFAT pickers' value-change and Select listeners: keeps the
 * picked value as a string in the activity and shows it with its Edit text.
 */
final class PickedValue {

    static final int BPSS = 0, SPCS = 1, FATS = 2;

    private PickedValue() {}

    static void store(OptionsExFatActivity activity, int kind, int value) {
        // The pickers have no displayed values, so they show the number itself, e.g. "9".
        String text = String.valueOf(value);
        TextView valueText, editText;
        if (kind == BPSS) {
            activity.bpssValue = text;
            valueText = activity.bytePerText;
            editText = activity.editBytePerText;
        } else if (kind == SPCS) {
            activity.spcsValue = text;
            valueText = activity.sectorsPerText;
            editText = activity.editSectorsPerText;
        } else {
            activity.fatsValue = text;
            valueText = activity.numberOfFatsText;
            editText = activity.editNumberOfFatsText;
        }
        valueText.setText(text);
        valueText.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
    }
}
