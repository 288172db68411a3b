/*
 * When the keyboard's Done action fires, takes focus away from labelEdit. It returns false for
 * every action, so the event is never marked handled and the editor's default handling still runs.
 */
package app.options.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jaldelio.sdfs.activity.options.OptionsNTFSActivity;

public final class SearchActionListener implements TextView.OnEditorActionListener {

    public final OptionsNTFSActivity activity;

    public SearchActionListener(OptionsNTFSActivity activity) {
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
