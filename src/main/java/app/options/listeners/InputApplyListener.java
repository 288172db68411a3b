package app.options.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jaldelio.sdfs.activity.options.OptionsNTFSActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The cluster dialog's Confirm button. Only a size mkntfs -c takes closes the dialog; anything
 * else shows an error and leaves it open (ErrorClearingWatcher clears it on the next edit).
 */
public final class InputApplyListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final OptionsNTFSActivity activity;
    public final TextInputEditText input;
    public final TextInputLayout layout;

    public InputApplyListener(AlertDialog dialog, OptionsNTFSActivity activity, TextInputEditText input, TextInputLayout layout) {
        this.dialog = dialog;
        this.activity = activity;
        this.input = input;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        int size;
        try {
            size = Integer.parseInt(String.valueOf(input.getText()).trim());
        } catch (NumberFormatException e) {
            size = 0;
        }
        // mkntfs wants a power of two of at least the sector size; 512 to 64 KiB also suits older
        // mkntfs builds and readers.
        if (size < 512 || size > 65536 || (size & (size - 1)) != 0) {
            layout.setError("Enter a power of two from 512 to 65536");
            return;
        }
        activity.clusterValue = String.valueOf(size);
        activity.clusterEdit.setText(activity.clusterValue);
        activity.clusterEdit.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }
}
