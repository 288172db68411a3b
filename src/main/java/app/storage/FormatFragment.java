package app.storage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.f0_2;
import androidx.appcompat.widget.g0_2;
import androidx.fragment.app.n_2;
import androidx.fragment.app.o_2;
import androidx.fragment.app.p_2;
import androidx.fragment.app.q_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.exoplayer2.a0_2;
import com.applovin.exoplayer2.d.w_2;
import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.MainActivity;
import com.jaldelio.sdfs.activity.options.OptionsExFatActivity;
import com.jaldelio.sdfs.activity.options.OptionsNTFSActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.storage.model.StorageItem;
import app.storage.task.BackgroundTask;
import app.storage.ui.StorageInfoAdapter;
import app.storage.util.DiskInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

// TODO: CLean this file somehow

public class FormatFragment extends n_2 {

    // Use SDCard Partition
    public String partitionPath = "";
    public String lastError = null;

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
    public boolean advancedEnabled = false, formatting = false;

    public String pendingCommand;
    public final q_2 optionsLauncher;

    public f0_2 partitionMenu;
    public long internalFreeBytes;
    public long externalFreeBytes;

    public long externalTotalBytes;

    public long internalTotalBytes;

    /**
     * Registers the launcher for the option screens while the fragment is being constructed, which
     * is why optionsLauncher can be final.
     */
    public FormatFragment() {
        b.c contract = new b.c();
        com.applovin.exoplayer2.e.b.c callback = new com.applovin.exoplayer2.e.b.c(this);
        o_2 registryProvider = new o_2(this);
        // The launcher for the options screens has to be registered before the fragment is created
        if (b > 1) {
            throw new IllegalStateException("Fragment " + this
                    + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        }
        // This one reference is handed both to the registration and to optionsLauncher, and it is
        // the only link between them.
        AtomicReference launcherRef = new AtomicReference<>();
        p_2 registration = new p_2(this, registryProvider, launcherRef, contract, callback);
        // Depending on the same state checked above, the registration runs at once or is kept in a
        // list to run later.
        if (b >= 0) {
            registration.a();
        } else {
            T.add(registration);
        }
        optionsLauncher = new q_2(launcherRef);
    }

    public void showSuccessDialog(String path) {
        r1.f_2 dialog = new r1.f_2(activity, 2);
        dialog.j = "Success!";
        // The title is stored on the dialog and is also written into its view when that view
        // already exists.
        TextView titleView = dialog.v;
        if (titleView != null) {
            titleView.setText("Success!");
        }
        String message = "<b>Sdcard formatted!<b> <br> \n ".concat(path);
        // String.valueOf keeps only the plain text of the parsed HTML, so <br> becomes a line
        // break and no styling reaches the dialog.
        dialog.d(String.valueOf(Build.VERSION.SDK_INT >= 24 ? g0_2.j(message) : Html.fromHtml(message)));
        dialog.m = "Okay!";
        TextView confirmView = dialog.z;
        if (confirmView != null) {
            confirmView.setText("Okay!");
        }
        dialog.s = new w_2(5);
        dialog.show();
    }

    public void showFailureDialog(String error) {
        r1.f_2 dialog = new r1.f_2(activity, 1);
        dialog.j = "Failed!";
        TextView titleView = dialog.v;
        if (titleView != null) {
            titleView.setText("Failed!");
        }
        // A null error adds nothing, so the message never ends in the text "null".
        String message = "<b>Unable to format!<b> <br> \n ".concat(error == null ? "" : error);
        dialog.d(String.valueOf(Build.VERSION.SDK_INT >= 24 ? g0_2.j(message) : Html.fromHtml(message)));
        dialog.m = "Okay!";
        TextView confirmView = dialog.z;
        if (confirmView != null) {
            confirmView.setText("Okay!");
        }
        dialog.s = new a0_2(20);
        dialog.show();
    }

    /**
     * Runs one shell command off the main thread and returns the text of its result.
     */
    @SuppressLint("StaticFieldLeak")
    public final class FormatTask extends BackgroundTask<Void, Integer, String> {
        public final String command;
        public final r1.f_2 dialog;

        public FormatTask(String cmd) {
            dialog = new r1.f_2(activity, 5);
            command = cmd;
        }

        @Override
        public final String doInBackground(Void params) throws Exception {
            Log.e("FULL COMMAND ", command);

            // ext2, ext3 and ext4 always end in an exception here
            if (command.contains("ext2") || command.contains("ext3") || command.contains("ext4")) {
                throw new NullPointerException();
            }
            c4.c.d_2 result = c4.c.b(command).c();
            // The cast requires the result to be a d4.g_2; any other type throws here.
            List<String> errorLines = ((d4.g_2) result).b;
            // Missing error lines are logged as an empty list.
            Log.e("exec", result.a() + " " + (errorLines == null ? Collections.emptyList() : errorLines));
            return result.a().toString();
        }

    }

    @SuppressLint("LongLogTag")
    public final String buildMkfsCommand(String fsType, String options, String partitionPath) {
        return "mkfs." + fsType + " " + options + " " + partitionPath;
    }

    public final View.OnClickListener clickListener = this::onClick;

    @SuppressLint("LongLogTag")
    public final String buildFormatCommand(String fsType, String path) {
        String command;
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

        } else if (view.getId() == R.id.select_fs_type) {

        } else if (view.getId() == R.id.formatBtn) {
            // A click is ignored while formatting is set.
            if (formatting) {
               return;
            }

            // The file system is checked before the partition, so at most one toast shows per
            // click.
            if (fsType.isEmpty()) {
                Toast.makeText(activity, "Please select File System First!", Toast.LENGTH_SHORT).show();
            } else if (partitionPath.isEmpty()) {
                Toast.makeText(activity, "Please select Partition!", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ThemeOverlay_Material3_MaterialAlertDialog);
                // The warning can only be closed with Cancel or Yes.
                builder.setCancelable(false);
                builder.setTitle("Warning!");

                builder.setMessage("Are you really want format this partition ?");
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

                builder.setPositiveButton("Yes", (dialog, which) -> {
                    dialog.dismiss();
                    formatting = false;
                    // The command is rebuilt here from fsType and partitionPath; commandBuilder is
                    // not read.
                    new FormatTask(buildFormatCommand(fsType, partitionPath)).execute();
                });
                builder.show();
            }
        }
    }

    @Override
    public final void x(Context context) {
        // Throws ClassCastException if the host is not a MainActivity.
        activity = (MainActivity) context;
        super.x(context);
        storageUtils = new DiskInfo();
    }

    @Override
    public final void y(Bundle savedInstanceState) {
        super.y(savedInstanceState);

        if (activity == null) {
            // Falls back to m() when x has not set activity.
            activity = (MainActivity) m();
        }

        // Partitions start empty each time y runs. The delayed loader in A appends to this list
        // without clearing it.
        partitions = new ArrayList<>();
    }

    @Override
    public final View A(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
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

        // Calling setChecked(false) below calls this listener again with the box unchecked. That
        // call resets commandBuilder, so with no file system selected it holds "mkfs. " followed
        // by the partition path.
        this.advancedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                FormatFragment formatFragment = FormatFragment.this;
                // File systems other than exfat and ntfs open no options screen when the box is
                // checked.
                if (formatFragment.advancedCheckBox.isChecked()) {
                    Intent intent = new Intent(formatFragment.activity, OptionsExFatActivity.class);
                    Intent intent2 = new Intent(formatFragment.activity, OptionsNTFSActivity.class);
                    if (formatFragment.fsType.equals("")) {
                        // 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(formatFragment.activity, "Please select File System First!", 0).show();
                        formatFragment.advancedCheckBox.setChecked(false);
                    } else if (formatFragment.fsType.equals("exfat")) {
                        formatFragment.optionsLauncher.a(intent);
                    } else if (formatFragment.fsType.equals("ntfs")) {
                        formatFragment.optionsLauncher.a(intent2);
                    }
                } else {
                    // Unchecking drops any advanced options and keeps only the basic command.
                    formatFragment.commandBuilder = new StringBuilder();
                    formatFragment.commandBuilder.append(formatFragment.buildFormatCommand(formatFragment.fsType, formatFragment.partitionPath));
                }
            }
        });

        this.swipeRefresh.setOnRefreshListener(new com.applovin.exoplayer2.i.n_2(this));

        view.findViewById(R.id.select_fs_type).setEnabled(false);
        recyclerView.setVisibility(View.INVISIBLE);
        progressIndicator.setVisibility(View.VISIBLE);

        // The Handler is created on the thread running A, so the runnable runs on that same
        // thread.
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                FormatFragment.this.storageUtils.refreshStorage(FormatFragment.this.activity);
                for (StorageItem item : FormatFragment.this.storageUtils.getStorageItems(FormatFragment.this.activity, true)) {
                    FormatFragment.this.partitions.add(item);
                }
                FormatFragment.this.partitionAdapter = new StorageInfoAdapter(FormatFragment.this.activity, FormatFragment.this.partitions, new a0_2(23));
                FormatFragment.this.recyclerView.setLayoutManager(new LinearLayoutManager(FormatFragment.this.activity));
                FormatFragment.this.recyclerView.setAdapter(FormatFragment.this.partitionAdapter);
                if (FormatFragment.this.partitions.isEmpty()) {
                    new r1.f_2(FormatFragment.this.activity, 9, false, 0).f();
                }
                // Format stays disabled until the partition list has been loaded.
                formatButton.setEnabled(true);
            }
        }, 2 * 1000);

        return view;
    }

}
