/*
 * Lets the user pick a partition and a file system, optionally collect extra mkfs flags from an
 * options screen, and run the resulting mkfs command through ShellCommand inside a FormatTask.
 * Choices made in the dialogs that onClick opens end up in partitionPath and fsType, and both
 * command builders read those fields. commandBuilder holds the last command built, either from an
 * options screen result or from buildFormatCommand when the advanced box is cleared. The
 * formatting flag makes the format button ignore taps until FormatTask reaches onPostExecute or
 * onFailed. A partition scan runs two seconds after the view is created and again on each swipe
 * refresh.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.MainActivity;
import com.jaldelio.sdfs.activity.options.OptionsExFatActivity;
import com.jaldelio.sdfs.activity.options.OptionsNTFSActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.dialog.InsetAlertDialogBuilder;
import app.options.listeners.ActionClickListener;
import app.options.listeners.SelectClickListener;
import app.shell.ShellCommand;
import app.storage.model.FsTypeMenu;
import app.storage.model.StorageItem;
import app.storage.task.BackgroundTask;
import app.storage.ui.FsTypeAdapter;
import app.storage.ui.StorageInfoAdapter;
import app.storage.util.DiskInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FormatFragment extends Fragment {

    // Use SDCard Partition
    public String partitionPath = "";
    public String devicePath = null;

    public MainActivity activity;

    // FS Type
    public String fsType = "";
    public static final int NONE = 0;

    // Ex fat, ex2, ex3, ex4 option
    // NTFS extra option
    public StringBuilder commandBuilder = new StringBuilder();

    // For Button
    public MaterialButton partitionButton, fsTypeButton, formatButton;

    //Refresh
    public SwipeRefreshLayout swipeRefresh;
    public CircularProgressIndicator progressIndicator;

    //Recycle View
    public RecyclerView recyclerView;
    public StorageInfoAdapter partitionAdapter;
    public ArrayList<StorageItem> partitions;

    public DiskInfo storageUtils;
    public MaterialCheckBox advancedCheckBox;
    /**
     * onClick checks formatting first in the format branch and ignores taps while it is true;
     * FormatTask clears it on both success and failure.
     */
    public boolean advancedEnabled = false, formatting = false;

    public String vendorId;
    public final ActivityResultLauncher<Intent> optionsLauncher;

    public FsTypeMenu partitionMenu;
    public long internalFreeBytes;
    public long externalFreeBytes;

    public long externalTotalBytes;

    public long internalTotalBytes;

    public FormatFragment() {
        // The launcher for the options screens has to be registered before the fragment is created.
        // An options screen answers 101 with the extra flags under "options".
        optionsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only result code 101 with data counts. Any other code, such as the cancel result
            // from backing out, leaves commandBuilder as it was, and the advanced box stays
            // checked. fsType and partitionPath are read when the result arrives, not when the
            // screen was launched. If the "options" extra is missing, getStringExtra gives null
            // and the command contains the text "null" between type and path.
            if (result.getResultCode() == 101 && result.getData() != null) {
                commandBuilder = new StringBuilder(buildMkfsCommand(fsType, result.getData().getStringExtra("options"), partitionPath));
            }
        });
    }

    /**
     * Shows the formatted path under a bold heading. The HTML is parsed with the legacy mode on
     * API 24 and later and with the one-argument form before that, then passed through
     * String.valueOf, which keeps only the text.
     */
    public void showSuccessDialog(String path) {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText("Success!");
        String message = "<b>Sdcard formatted!<b> <br> \n ".concat(path);
        dialog.setContentText(String.valueOf(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(message)));
        dialog.setConfirmText("Okay!");
        dialog.setConfirmClickListener(SweetAlertDialog::dismiss);
        dialog.show();
    }

    /**
     * Works like the success dialog but for errors; a null error becomes an empty string, so
     * exceptions without a message still produce a dialog with only the heading.
     */
    public void showFailureDialog(String error) {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText("Failed!");
        String message = "<b>Unable to format!<b> <br> \n ".concat(error == null ? "" : error);
        dialog.setContentText(String.valueOf(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(message)));
        dialog.setConfirmText("Okay!");
        dialog.setConfirmClickListener(SweetAlertDialog::dismiss);
        dialog.show();
    }

    @SuppressLint("StaticFieldLeak")
    public final class FormatTask extends BackgroundTask<Void, Integer, String> {
        public final String command;
        public final SweetAlertDialog waitDialog;

        public FormatTask(String cmd) {
            waitDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
            command = cmd;
        }

        @Override
        public final String doInBackground(Void params) throws Exception {
            Log.e("FULL COMMAND ", command);

            // ext2, ext3 and ext4 always end in an exception here
            if (command.contains("ext2") || command.contains("ext3") || command.contains("ext4")) {
                // Thrown for any command whose text contains those names anywhere, including in
                // the path or options. The exception has no message, and showFailureDialog turns a
                // null message into an empty string.
                throw new NullPointerException();
            }
            ShellCommand.Result result = ShellCommand.of(command).run();
            List<String> errorLines = result.getErrorLines();
            // Logs standard output and error lines; an empty list stands in for null error lines,
            // but only in the log.
            Log.e("exec", result.getLines() + " " + (errorLines == null ? Collections.emptyList() : errorLines));
            // A command that fails ends the format with its error lines.
            if (!result.isSuccess()) {
                // The error lines joined by newlines become the exception message, which onFailed
                // passes to the failure dialog.
                throw new IOException(String.join("\n", errorLines));
            }
            // The output lines' string form is the task result; onPostExecute ignores it and
            // reports partitionPath instead.
            return result.getLines().toString();
        }

        @Override
        public final void onPostExecute(String output) {
            waitDialog.dismiss();
            formatting = false;
            // partitionPath is read when the task finishes, so a partition picked while formatting
            // ran shows up in the dialog.
            showSuccessDialog(partitionPath);
        }

        @Override
        public final void onFailed(Exception e) {
            waitDialog.dismiss();
            formatting = false;
            showFailureDialog(e.getMessage());
        }

    }

    @SuppressLint("LongLogTag")
    public final String buildMkfsCommand(String fsType, String options, String partitionPath) {
        // Joins type, options and path with single spaces; for example "exfat", "-n CARD" and path
        // p give "mkfs.exfat -n CARD p".
        return "mkfs." + fsType + " " + options + " " + partitionPath;
    }

    /**
     * One listener instance serves all three buttons, and onClick tells them apart by view id.
     */
    public final View.OnClickListener clickListener = this::onClick;

    @SuppressLint("LongLogTag")
    public final String buildFormatCommand(String fsType, String path) {
        String command;
        // ntfs gets -Q and -F before the path; any other type gets only type and path, so "vfat"
        // with path p gives "mkfs.vfat p". A null fsType skips the ntfs branch and concatenates to
        // "mkfs.null p".
        if (fsType != null && fsType.equals("ntfs") ) {
            command = "mkfs." + fsType + " -Q -F " + path;
        } else {
            command = "mkfs." + fsType + " " + path;
        }
        return command;
    }

    // Onclick
    private void onClick(@NonNull View view) {
        if (view.getId() == R.id.select_partition) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
            // Titles are added in list order, so a position in the dialog matches the same index
            // in partitions.
            for (StorageItem item : partitions) {
                adapter.add(item.title);
            }
            InsetAlertDialogBuilder builder = new InsetAlertDialogBuilder(activity);
            builder.setTitle("Select Partition");
            builder.useAdapter(adapter, new SelectClickListener(1, this, adapter));
            builder.show();
        } else if (view.getId() == R.id.select_fs_type) {
            InsetAlertDialogBuilder builder = new InsetAlertDialogBuilder(activity);
            builder.setTitle("Select File System");
            // The choices come from partitionMenu.items, so partitionMenu must be set before this
            // button is tapped.
            builder.useAdapter(new FsTypeAdapter(activity, partitionMenu.items), new FsTypeListener(this, view));
            builder.show();
        } else if (view.getId() == R.id.formatBtn) {
            if (formatting) {
               // Returns without feedback while a format is running, so a second tap does nothing.
               return;
            }

            // The file system is checked before the partition, so when neither is chosen only the
            // file-system toast appears.
            if (fsType.isEmpty()) {
                Toast.makeText(activity, "Please select File System First!", Toast.LENGTH_SHORT).show();
            } else if (partitionPath.isEmpty()) {
                Toast.makeText(activity, "Please select Partition!", Toast.LENGTH_SHORT).show();
            } else {
                // Because it cannot be cancelled, only Cancel or Yes closes the warning; Yes hands
                // this fragment to ActionClickListener with the argument 1.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ThemeOverlay_Material3_MaterialAlertDialog);
                builder.setCancelable(false);
                builder.setTitle("Warning!");

                builder.setMessage("Are you really want format this partition ?");
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

                builder.setPositiveButton("Yes", new ActionClickListener(this, 1));
                AlertDialog warning = builder.create();
                // Yes is shown in red.
                warning.setOnShowListener(new ButtonColorListener(this, warning));
                warning.show();
            }
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        // The cast ties this fragment to MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) context;
        super.onAttach(context);
        // A new DiskInfo is created on every attach.
        storageUtils = new DiskInfo();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (activity == null) {
            // Falls back to getActivity() when onAttach has not set activity.
            activity = (MainActivity) getActivity();
        }

        // Partitions start empty each time onCreate runs. The delayed scan appends to this list
        // without clearing it.
        partitions = new ArrayList<>();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated without attaching to viewGroup, because the fragment manager adds the returned
        // view itself.
        View view = layoutInflater.inflate(R.layout.fragment_format, viewGroup, false);

        partitionButton = view.findViewById(R.id.select_partition);
        fsTypeButton = view.findViewById(R.id.select_fs_type);
        recyclerView = view.findViewById(R.id.recycler_view);
        formatButton = view.findViewById(R.id.formatBtn);

        partitionButton.setOnClickListener(clickListener);
        fsTypeButton.setOnClickListener(clickListener);
        formatButton.setOnClickListener(clickListener);
        progressIndicator = view.findViewById(R.id.refreshProgress);
        swipeRefresh = view.findViewById(R.id.swipeContainer);
        this.advancedCheckBox = view.findViewById(R.id.checkBoxAdvanceOptions);

        this.advancedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                FormatFragment formatFragment = FormatFragment.this;
                if (formatFragment.advancedCheckBox.isChecked()) {
                    Intent intent = new Intent(formatFragment.activity, OptionsExFatActivity.class);
                    Intent intent2 = new Intent(formatFragment.activity, OptionsNTFSActivity.class);
                    if (formatFragment.fsType.equals("")) {
                        Toast.makeText(formatFragment.activity, "Please select File System First!", 0).show();
                        // setChecked(false) fires this listener again with the box cleared, so the
                        // else branch also runs and, with fsType empty, stores "mkfs. " followed
                        // by partitionPath.
                        formatFragment.advancedCheckBox.setChecked(false);
                    } else if (formatFragment.fsType.equals("exfat")) {
                        formatFragment.optionsLauncher.launch(intent);
                    } else if (formatFragment.fsType.equals("ntfs")) {
                        formatFragment.optionsLauncher.launch(intent2);
                    }
                } else {
                    formatFragment.commandBuilder = new StringBuilder();
                    formatFragment.commandBuilder.append(formatFragment.buildFormatCommand(formatFragment.fsType, formatFragment.partitionPath));
                }
            }
        });

        // Each pull starts a new StorageTask with 1 as its second argument; the first load passes
        // 0.
        this.swipeRefresh.setOnRefreshListener(() -> new StorageTask(this, 1).run());

        // The file-system button stays disabled until something enables it again, and the list
        // stays hidden behind the progress indicator during the first scan.
        view.findViewById(R.id.select_fs_type).setEnabled(false);
        recyclerView.setVisibility(View.INVISIBLE);
        progressIndicator.setVisibility(View.VISIBLE);

        // The Handler is created on the thread running onCreateView, so the runnable runs on that
        // same thread.
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                // The first load is the same full scan as a refresh.
                new StorageTask(FormatFragment.this, 0).run();
                // Checked right after run() returns, so the toast reflects whatever the scan has
                // appended by then.
                if (FormatFragment.this.partitions.isEmpty()) {
                    Toast.makeText(FormatFragment.this.activity, "No partition found!", Toast.LENGTH_SHORT).show();
                }
                // Enabled whether or not any partition was found; the formatBtn branch of onClick
                // still refuses an empty partitionPath.
                formatButton.setEnabled(true);
            }
        }, 2 * 1000);

        return view;
    }

}
