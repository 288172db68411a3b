package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.SendReportActivity;

/**
 * OnItemClickListener for the dropdowns of SendReportActivity, selected by kind.
 */
public final class SpinnerItemListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final SendReportActivity activity;

    public SpinnerItemListener(SendReportActivity activity, int switchKind) {
        this.kind = switchKind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // --- kind 0: SDCard manufacturer onItemClick ---
        // if the fullname/type is already filled, clear it out when the user changes their manufacturer.
        if (this.kind == 0) {
            // Dependent fields are cleared when full name or type holds text. The class field is
            // cleared only in that case.
            if (!this.activity.fullNameSpinner.getText().toString().equals("") || !this.activity.typeSpinner.getText().toString().equals("")) {
                this.activity.fullNameSpinner.setText("");
                this.activity.typeSpinner.setText("");
                this.activity.classSpinner.setText("");
            }

            // The field is re-enabled first, because an earlier out-of-range choice may have
            // disabled it.
            this.activity.fullNameSpinner.setEnabled(true);
            // logic to populate the autocompletetextview with the full names for the selected sdcard manufacturer
            if (position == 0) {
                this.activity.fullNameSpinner.setAdapter(this.activity.createArrayAdapter(R.array.sandisk_fullname));
            } else if (position == 1) {
                this.activity.fullNameSpinner.setAdapter(this.activity.createArrayAdapter(R.array.samsung_fullname));
            } else if (position == 2) {
                this.activity.fullNameSpinner.setAdapter(this.activity.createArrayAdapter(R.array.strontium_fullname));
            } else if (position == 3) {
                this.activity.fullNameSpinner.setAdapter(this.activity.createArrayAdapter(R.array.kingston_fullname));
            } else if (position == 4) {
                this.activity.fullNameSpinner.setAdapter(this.activity.createArrayAdapter(R.array.lexar_fullname));
            } else if (position == 5) {
                this.activity.fullNameSpinner.setAdapter(this.activity.createArrayAdapter(R.array.adata_fullnme));
            } else if (position == 6) {
                this.activity.fullNameSpinner.setAdapter(this.activity.createArrayAdapter(R.array.transcend_fullname));
            } else {
                this.activity.fullNameSpinner.setEnabled(false);
                this.activity.fullNameSpinner.setText("UnAvailable");
            }

            // Show or hide the name/series inputs based on whether "Other" is chosen in the name autocompletetextview
            if (this.activity.nameSpinner.getText().toString().equals("Other")) {
                this.activity.nameInputLayout.setVisibility(0);
                this.activity.seriesInputLayout.setVisibility(0);
                this.activity.fullNameInputLayout.setVisibility(8);
                this.activity.seriesCheckBox.setVisibility(0);
            } else {
                this.activity.nameInputLayout.setVisibility(8);
                this.activity.seriesInputLayout.setVisibility(8);
                this.activity.fullNameInputLayout.setVisibility(0);
                this.activity.seriesCheckBox.setVisibility(8);
            }

            String selectedItem = (String) adapterView.getItemAtPosition(position);
            // --- any other kind: generic spinner ---
            // do nothing for any spinners that we dont care about
        } else {
            String selectedItem = (String) adapterView.getItemAtPosition(position);
        }
    }
}
