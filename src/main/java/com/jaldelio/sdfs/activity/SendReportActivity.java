/*
 * Form for composing a report about a card and sharing it as plain text. onCreate binds the views,
 * fills the name and type dropdowns from string-array resources, and attaches listeners from
 * app.listeners to the dropdowns, checkboxes and help icons. The two listener fields are
 * initialized at construction, which is earlier than onCreate, so they already exist when onCreate
 * attaches them. On submit, the form fields are joined into one string and handed to the system
 * share chooser. showHelpDialog displays an image and text in a custom dialog.
 */
package com.jaldelio.sdfs.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jaldelio.sdfs.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.base.BaseActivity;

import app.dialog.InsetAlertDialogBuilder;
import app.listeners.ActionClickListener;
import app.listeners.ColorDialogShowListener;
import app.listeners.DismissSendReportDialogListener;
import app.listeners.NoOpItemListener;
import app.listeners.SecondaryCheckListener;
import app.listeners.SendReportCheckListener;
import app.listeners.SpeedClassItemListener;
import app.listeners.SpinnerItemListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SendReportActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public TextInputLayout nameInputLayout;
    public TextInputLayout fullNameInputLayout;
    public TextInputLayout seriesInputLayout;
    public EditText nameEditText;
    public EditText fullNameEditText;
    public EditText requestEditText;
    public CheckBox seriesCheckBox;
    public CheckBox problemCheckBox;
    public MaterialButton sendButton;

    public AutoCompleteTextView typeSpinner;
    public AutoCompleteTextView classSpinner;
    public AutoCompleteTextView nameSpinner;
    public AutoCompleteTextView fullNameSpinner;
    /**
     * The slots hold the name, full name, type and class help icons in that order. All four share
     * one listener.
     */
    public final ImageView[] helpIcons = new ImageView[4];


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_report);
        nameEditText = findViewById(R.id.sdcard_name_edittext);
        sendButton = findViewById(R.id.sendReportBtn);
        nameSpinner = findViewById(R.id.sdcard_name_spinner);
        fullNameSpinner = findViewById(R.id.sdcard_fullname_spinner);
        typeSpinner = findViewById(R.id.sdcard_type_spinner);
        classSpinner = findViewById(R.id.sdcard_class_spinner);
        sendButton.setOnClickListener(submitListener);

        nameInputLayout = findViewById(R.id.sdcard_name_textInputLayout);
        seriesInputLayout = findViewById(R.id.sdcard_series_textInputlayout);
        fullNameEditText = findViewById(R.id.sdcard_fullname_edittext);
        seriesCheckBox = findViewById(R.id.sdcard_series_checkbox);
        fullNameInputLayout = findViewById(R.id.sdcard_fullname_textInputLayout);
        requestEditText = findViewById(R.id.requestEdittext);
        problemCheckBox = findViewById(R.id.i_have_problem_checkbox);
        helpIcons[0] = findViewById(R.id.sdcard_name_help);
        helpIcons[1] = findViewById(R.id.sdcard_fullname_help);
        helpIcons[2] = findViewById(R.id.sdcrad_type_help);
        helpIcons[3] = findViewById(R.id.sdcard_class_help);
        helpIcons[0].setOnClickListener(helpClickListener);
        helpIcons[1].setOnClickListener(helpClickListener);
        helpIcons[2].setOnClickListener(helpClickListener);
        helpIcons[3].setOnClickListener(helpClickListener);

        // Only the name and type dropdowns receive adapters here. The full-name and class
        // dropdowns get listeners but no items in onCreate.
        nameSpinner.setAdapter(createArrayAdapter(R.array.sdcard_name));
        // The second argument tells the shared SpinnerItemListener class which dropdown it serves:
        // 0 for name here and 1 for class below.
        nameSpinner.setOnItemClickListener(new SpinnerItemListener(this, 0));
        fullNameSpinner.setOnItemClickListener(new NoOpItemListener(this));
        typeSpinner.setAdapter(createArrayAdapter(R.array.sdcard_type));
        typeSpinner.setOnItemClickListener(new SpeedClassItemListener(this));
        classSpinner.setOnItemClickListener(new SpinnerItemListener(this, 1));
        seriesCheckBox.setOnCheckedChangeListener(new SendReportCheckListener(this));
        problemCheckBox.setOnCheckedChangeListener(new SecondaryCheckListener(this));
    }

    /**
     * Built with flag 1, where the privacy screen passes 0 to the same listener class.
     */
    public final ActionClickListener helpClickListener = new ActionClickListener(this, 1);

    /**
     * The typed name and full name count only when the name dropdown reads exactly "Other". They
     * are joined without a separator: name "A" and full name "B" give "AB\n", followed by the
     * request text. When the dropdown reads anything else, only the request text is sent.
     */
    public final View.OnClickListener submitListener = v -> {
        StringBuilder report = new StringBuilder();
        if (nameSpinner.getText().toString().equals("Other")) {
            // The line is added when either field has text, so a single filled field still adds a
            // line.
            if (!(nameEditText.getText().toString().equals("")) || !(fullNameEditText.getText().toString().equals(""))) {
                String text1 = nameEditText.getText().toString()
                        + fullNameEditText.getText().toString();
                report.append(text1).append('\n');
            }
        }
        if (!(requestEditText.getText().toString().equals(""))) {
            String text2 = requestEditText.getText().toString();
            report.append(text2);
        }
        // An empty form sends nothing; otherwise the report goes to the platform's share sheet.
        if (report.length() > 0) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, report.toString());
            // createChooser makes the system show the app picker rather than opening a default
            // sharing app.
            startActivity(Intent.createChooser(send, "Send report"));
        }
    };

    /**
     * The resource array is copied into an ArrayList because Arrays.asList alone is fixed-size,
     * and ArrayAdapter add or remove on it would throw UnsupportedOperationException.
     */
    public final ArrayAdapter<String> createArrayAdapter(int arrayResId) {
        List<String> listItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(arrayResId)));
        return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listItems);
    }

    /**
     * The caller supplies the image and text. The dialog cannot be cancelled, so only the Okay
     * button closes it.
     */
    public final void showHelpDialog(Drawable drawable, String string) {
        InsetAlertDialogBuilder insetAlertDialogBuilder = new InsetAlertDialogBuilder(this);
        View dialogView;
        LayoutInflater layoutInflater = getLayoutInflater();
        dialogView = layoutInflater.inflate(R.layout.dialog_report_help, null);
        ImageView imageView = dialogView.findViewById(R.id.sdcard_drawable);
        TextView textView = dialogView.findViewById(R.id.sdcrad_help_text);
        textView.setText(string);
        imageView.setImageDrawable(drawable);
        insetAlertDialogBuilder.setNegativeButton("Okay", new DismissSendReportDialogListener(1));
        insetAlertDialogBuilder.setCancelable(false);
        AlertDialog alertDialog = insetAlertDialogBuilder.create();
        // The show listener must be registered before show() for it to fire.
        alertDialog.setOnShowListener(new ColorDialogShowListener(this, alertDialog));
        // puts the custom view on the dialog
        alertDialog.setView(dialogView);

        alertDialog.show();
    }
}
