/*
 * Handles a choice in a pick list in one of two ways chosen by mode. Mode 0 treats obj as
 * OptionsNTFSActivity and obj2 as the String array of choices. Every other mode treats obj as
 * FormatFragment and obj2 as the ArrayAdapter listing its partitions. That branch stores the
 * chosen partition, picks which file system list to offer, labels the partition button and closes
 * the dialog.
 */
package app.options.listeners;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.options.OptionsNTFSActivity;

import app.storage.FormatFragment;
import app.storage.model.FsTypeMenu;
import app.util.FsUtils;

public final class SelectClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object obj;
    public final Object obj2;

    public SelectClickListener(int i, Object o, Object o2) {
        mode = i;
        obj = o;
        obj2 = o2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            default:
                FormatFragment activity = (FormatFragment) obj;
                ArrayAdapter adapter = (ArrayAdapter) obj2;
                // Clearing fsType drops any type chosen for an earlier partition, since the type
                // list may change below.
                activity.fsType = "";
                activity.partitionPath = activity.partitions.get(which).path;
                Log.e("selectedBlk", activity.partitionPath);
                activity.activity
                        .findViewById(R.id.select_fs_type)
                        .setEnabled(true);
                // USB drives get their own list of file system types
                if (activity.partitionPath.contains("sda")) {
                    // For example /dev/block/sda1 contains sda and gets the USB lists and the
                    // advanced checkbox; /dev/block/mmcblk0p1 does not, and the checkbox
                    // visibility is left as it was.
                    activity.advancedCheckBox.setVisibility(View.VISIBLE);
                    activity.partitionMenu = new FsTypeMenu(activity
                            .getResources()
                            .getStringArray(R.array.fsTypeUSB),
                            activity.getResources()
                                    .getStringArray(R.array.fsTypeUSBDes));
                } else {
                    activity.partitionMenu = new FsTypeMenu(activity
                            .getResources()
                            .getStringArray(R.array.fsType),
                            activity.getResources()
                                    .getStringArray(R.array.fsTypeDes));
                }
                // The adapter's display text is used when display names are preferred or the path
                // is null, empty or /dev/null; otherwise the button shows the raw device path.
                if (activity.partitionPath == null
                        || activity.partitionPath.equals("")
                        || FsUtils.useDisplayNames()
                        || activity
                        .partitionPath
                        .equals("/dev/null")) {
                    activity.partitionButton.setText((CharSequence) adapter.getItem(which));
                } else {
                    activity.partitionButton.setText(activity.partitionPath);
                }
                activity.advancedEnabled = true;
                dialog.dismiss();
                break;
            case 0:
                OptionsNTFSActivity activity2 = (OptionsNTFSActivity) obj;
                String[] items = (String[]) obj2;
                // Mode 0 only records the choice and does not dismiss the dialog.
                // ApplyClickListener later copies sectorSizeValue onto the button.
                activity2.sectorSizeValue = items[which];
                break;
        }
    }
}
