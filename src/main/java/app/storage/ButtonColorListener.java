/*
 * Turns the positive button of the fragment's alert dialog the platform's light red each time that
 * dialog is shown.
 */
package app.storage;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class ButtonColorListener implements DialogInterface.OnShowListener {
    public final FormatFragment fragment;
    public final AlertDialog dialog;

    public ButtonColorListener(FormatFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // This runs in onShow because an AlertDialog's buttons exist only once the dialog has been
        // created, and getButton gives null before that.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.fragment.getResources().getColor(android.R.color.holo_red_light));
    }
}
