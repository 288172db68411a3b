/*
 * Handles a confirm click in one of two ways chosen by mode. Mode 0 treats obj as
 * OptionsNTFSActivity and applies the picked MFT zone name. Every other mode treats obj as
 * FormatFragment and starts formatting in the background.
 */
package app.options.listeners;

import android.content.DialogInterface;
import com.jaldelio.sdfs.activity.options.OptionsNTFSActivity;

import app.storage.FormatFragment;
import app.tasks.TaskExecutor;
import app.tasks.TaskRunnable;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object obj;

    public ActionClickListener(Object o, int i) {
        mode = i;
        obj = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            default:
                FormatFragment fragment = (FormatFragment) obj;
                // Sets LD_LIBRARY_PATH to the app's data directory, then runs commandBuilder from
                // it; with package p and commandBuilder c this reads export
                // LD_LIBRARY_PATH=/data/data/p && /data/data/p/c.
                String fullCommand = "export LD_LIBRARY_PATH=/data/data/"
                        + fragment.activity.getPackageName()
                        + " && /data/data/"
                        + fragment.activity.getPackageName() + "/"
                        + fragment.commandBuilder;
                FormatFragment.FormatTask fTask = fragment.new FormatTask(fullCommand);
                // The task's own wait dialog is made non-cancelable and shown before the task is
                // submitted, so it stays on screen for the whole run.
                SweetAlertDialog dialog2 = fTask.waitDialog;
                dialog2.setTitleText("Please wait!");
                dialog2.setContentText("formatting...");
                dialog2.setCancelable(false);
                dialog2.show();
                // Further Format clicks are ignored until the task ends.
                fragment.formatting = true;
                TaskExecutor.instance.executor.submit(new TaskRunnable<>(fTask));
                break;
            case 0:
                OptionsNTFSActivity activity = (OptionsNTFSActivity) obj;
                // Copies mftZoneName, which PathPickListener stores, onto the button, then closes
                // the dialog.
                activity.mftZoneSizeButton.setText(activity.mftZoneName);
                dialog.dismiss();
                break;
        }
    }
}
