package options;

import android.content.Intent;
import android.view.View;

import com.jaldelio.sdfs.activity.options.OptionsNTFSActivity;

/**
 * Mode 0 (the cluster Edit text) asks for the cluster size again. Mode 1 (Validate) returns the
 * mkfs.ntfs options under result code 101, extra "options".
 */
public final class NtfsClickListener implements View.OnClickListener {

    public final OptionsNTFSActivity activity;
    public final int mode;

    public NtfsClickListener(OptionsNTFSActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            activity.showClusterSizeDialog();
            return;
        }
        OptionsNTFSActivity a = activity;
        // Each part carries its own spaces, as in the exFAT command: quick format and a label
        // "CARD" give " -Q  -L CARD ". Nothing set gives "".
        StringBuilder command = new StringBuilder();
        if (a.quickFormatBox.isChecked()) command.append(" -Q ");
        if (a.compressionBox.isChecked()) command.append(" -C ");
        if (a.indexingBox.isChecked()) command.append(" -I ");
        if (a.doNotWriteBox.isChecked()) command.append(" -n ");
        if (a.fakeTimeBox.isChecked()) command.append(" -T ");
        if (a.forceExecutionBox.isChecked()) command.append(" -F ");
        option(command, "-s", a.sectorSizeValue);
        option(command, "-c", a.clusterValue);
        option(command, "-z", a.mftZoneValue);
        // Like the exFAT label, inserted as typed, without quoting.
        option(command, "-L", a.labelEdit.getText().toString());
        a.setResult(101, new Intent().putExtra("options", command.toString()));
        a.finish();
    }

    private static void option(StringBuilder command, String flag, String value) {
        if (!value.isEmpty()) {
            command.append(' ').append(flag).append(' ').append(value).append(' ');
        }
    }
}
