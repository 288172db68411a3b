package options;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jaldelio.sdfs.activity.options.OptionsExFatActivity;

/** Done on the label field drops its focus; false keeps the editor's default handling. */
public final class LabelEditorActionListener implements TextView.OnEditorActionListener {

    public final OptionsExFatActivity activity;

    public LabelEditorActionListener(OptionsExFatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.labelEdit.clearFocus();
        }
        return false;
    }
}
