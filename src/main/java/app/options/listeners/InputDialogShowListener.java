/*
 * Once the dialog is shown, gives its positive button an InputApplyListener built from the same
 * dialog, activity, input field and layout.
 */
package app.options.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.jaldelio.sdfs.activity.options.OptionsNTFSActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputDialogShowListener implements DialogInterface.OnShowListener {

    public final OptionsNTFSActivity activity;
    public final AlertDialog dialog;
    public final TextInputEditText input;
    public final TextInputLayout layout;

    public InputDialogShowListener(AlertDialog dialog, OptionsNTFSActivity activity, TextInputEditText input, TextInputLayout layout) {
        this.activity = activity;
        this.dialog = dialog;
        this.input = input;
        this.layout = layout;
    }

    /**
     * AlertDialog creates its buttons only when it is shown, so getButton is called here rather
     * than when the dialog is built; it uses the stored dialog, not the parameter.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        // Replace the button's default click handling so the dialog is not closed automatically
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new InputApplyListener(this.dialog, activity, input, layout));
    }
}
