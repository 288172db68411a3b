package app.storage;

import android.content.DialogInterface;

import androidx.appcompat.app.b_2;

/**
 * Colors part of the dialog holo_red_light. This is done in onShow, after the dialog has been
 * shown.
 */
public final class ButtonColorListener implements DialogInterface.OnShowListener {
    public final FormatFragment fragment;
    public final b_2 dialog;

    public ButtonColorListener(FormatFragment fragment, b_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.dialog.d.k.setTextColor(this.fragment.s().getColor(android.R.color.holo_red_light));
    }
}
