/*
 * Shows the NTFS format options screen: a label field, six flag checkboxes, a cluster size radio
 * group, and buttons for sector size and MFT zone size. Clicks, checks and the label's editor
 * action go to listener classes that get this activity, and the chosen values are kept in public
 * string fields. showClusterSizeDialog builds the cluster size input dialog, and an
 * ErrorClearingWatcher clears its field's error while the user types.
 */
package com.jaldelio.sdfs.activity.options;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jaldelio.sdfs.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.base.BaseActivity;

import app.dialog.InsetAlertDialogBuilder;

import app.listeners.DismissSendReportDialogListener;

import options.ClusterChangeListener;
import app.options.listeners.InputDialogShowListener;
import options.MftZoneClickListener;
import options.NtfsClickListener;
import app.options.listeners.SearchActionListener;
import options.SectorSizeClickListener;

public class OptionsNTFSActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public TextInputEditText labelEdit;
    public MaterialButton sectorSizeButton, mftZoneSizeButton;
    public MaterialCheckBox quickFormatBox,
                             compressionBox, 
                             indexingBox, 
                             doNotWriteBox, 
                             fakeTimeBox,
                             forceExecutionBox;
    public RadioGroup clusterGroup;
    public MaterialTextView clusterLabel;
    public TextView clusterEdit;
    /**
     * All choices start as empty strings.
     */
    public String clusterValue = "", 
                   sectorSizeValue = "", 
                   mftZoneName = "",
                   mftZoneValue = "";

    /**
     * Built during construction with this activity, before onCreate has bound any view, so it must
     * not touch views until a check event arrives.
     */
    public final ClusterChangeListener clusterChangeListener = new ClusterChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_ntfs_options);

       labelEdit = findViewById(R.id.labelEditText);
       quickFormatBox = findViewById(R.id.checkBoxQuickFormat);
       compressionBox = findViewById(R.id.checkBoxEnableCompression);
       indexingBox = findViewById(R.id.checkBoxDisableIndexing);
       doNotWriteBox = findViewById(R.id.checkBoxDoNotWrite);
       fakeTimeBox = findViewById(R.id.checkBoxFakeTime);
       forceExecutionBox = findViewById(R.id.checkBoxForceExecution);
       clusterGroup = findViewById(R.id.clusterRadioGroup);
       clusterLabel = findViewById(R.id.clusterTextView);
       clusterEdit = findViewById(R.id.editCluster);
       sectorSizeButton = findViewById(R.id.sectorSizeBtn);
       mftZoneSizeButton = findViewById(R.id.mftZoneSizeBtn);

       sectorSizeButton.setOnClickListener(new SectorSizeClickListener(this, 0));
       // The cluster edit view and the validate button share NtfsClickListener, using mode 0 and
       // mode 1.
       clusterEdit.setOnClickListener(new NtfsClickListener(this, 0));
       mftZoneSizeButton.setOnClickListener(new MftZoneClickListener(this, 0));
       clusterGroup.setOnCheckedChangeListener(clusterChangeListener);
       // The label's keyboard action goes to SearchActionListener.
       labelEdit.setOnEditorActionListener(new SearchActionListener(this));

       MaterialButton validateBtn = findViewById(R.id.validateBtn);
       validateBtn.setOnClickListener(new NtfsClickListener(this, 1));

    }

    /**
     * Builds the cluster-size input dialog; its Confirm button checks the entry before the dialog
     * closes.
     */
    public void showClusterSizeDialog() {

        InsetAlertDialogBuilder inputDialogBuilder = new InsetAlertDialogBuilder(this);
        // Inflated with a null parent, because the dialog attaches the view itself.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_edittext_ntfs, null);
        inputDialogBuilder.setTitle("Specify Cluster size");

        //initialisation of dialog components
        TextInputEditText textInputEdit = dialogView.findViewById(R.id.ntfsEditText);
        TextInputLayout textInputLayout = dialogView.findViewById(R.id.ntfsInputLayout);
         // An error set after a failed Confirm is removed as soon as the entry changes.
         textInputEdit.addTextChangedListener(new ErrorClearingWatcher(textInputLayout));

        //buttons
        inputDialogBuilder.applyPositiveButton("Confirm", null);
        // The Cancel button uses DismissSendReportDialogListener with code 2.
        DismissSendReportDialogListener listener = new DismissSendReportDialogListener(2);
        inputDialogBuilder.setNegativeButton("Cancel", listener);

        AlertDialog inputDialog = inputDialogBuilder.create();
        // Must be registered before show(), or the show event would fire with no listener.
        inputDialog.setOnShowListener(
                new InputDialogShowListener(inputDialog, this, textInputEdit, textInputLayout));

        // Back press and outside taps are ignored, so the dialog closes only through its buttons.
        inputDialog.setCancelable(false);
        // attach the custom view to the dialog
        inputDialog.setView(dialogView);
        // show() comes last so the view set above is in place when the dialog builds its content.
        inputDialog.show();
    }


}
