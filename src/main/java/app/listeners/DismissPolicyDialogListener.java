/*
 * Dismisses the dialog on any button click; the stored kind selects one of two branches that
 * behave identically.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * DialogInterface.OnClickListener that dismisses the dialog
 * on any button press, whatever its kind.
 */
public final class DismissPolicyDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissPolicyDialogListener(int switchKind) {
        this.kind = switchKind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is never read, so every button acts alike.
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
