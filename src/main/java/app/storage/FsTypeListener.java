/*
 * Handles a pick in the filesystem-type dialog. It stores the chosen entry of the fragment's
 * partition menu as fsType and hides the advanced checkbox for any type containing "ext". It then
 * rebuilds the fragment's format command from the type and partition path and shows the chosen
 * name in the view's select_fs_type label.
 */
package app.storage;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.jaldelio.sdfs.R;

public final class FsTypeListener implements DialogInterface.OnClickListener {
    public final FormatFragment fragment;
    public final View view;

    public FsTypeListener(FormatFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The checkbox is unchecked on every pick, so an advanced choice made for an earlier type
        // is not kept for the new one.
        this.fragment.advancedCheckBox.setChecked(false);

        FormatFragment fragment = this.fragment;
        fragment.fsType = fragment.partitionMenu.items[i];
        if (fragment.fsType.contains("ext")) {
            fragment.advancedCheckBox.setVisibility(View.GONE);
        } else {
            fragment.advancedCheckBox.setVisibility(View.VISIBLE);
        }
        // A fresh builder replaces the old one, so the command starts over from the new type
        // instead of extending the previous command.
        fragment.commandBuilder = new StringBuilder(fragment.buildFormatCommand(fragment.fsType,
                fragment.partitionPath));
        ((TextView) this.view.findViewById(R.id.select_fs_type)).setText(fragment.partitionMenu.items[i]);
    }
}
