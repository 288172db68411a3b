/*
 * Dismisses the dialog whenever one of its buttons is clicked; the stored kind selects one of
 * three branches that all do the same thing.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * DialogInterface.OnClickListener that dismisses the dialog
 * on any button press, whatever its kind.
 */
public final class DismissSendReportDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissSendReportDialogListener(int switchKind) {
        this.kind = switchKind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kind 0, kind 1 and any other kind all reach dismiss, and the button index is ignored.
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
