/*
 * Passes a view and its window insets to the supplied listener, discarding the insets the listener
 * returns.
 */
package app.compat;

import android.view.View;
import android.view.WindowInsets;

/**
 * Call {@link View.OnApplyWindowInsetsListener#onApplyWindowInsets}
 */
public final class InsetsDispatch {

    public static void dispatchApplyInsets(View.OnApplyWindowInsetsListener listener, View v, WindowInsets insets) {
        listener.onApplyWindowInsets(v, insets);
    }

}
