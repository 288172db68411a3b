/*
 * Shows the exFAT/FAT format options screen: a volume label, a FAT type choice, and radio groups
 * for bytes-per-sector shift, sectors-per-cluster shift and number of FATs. Each group offers a
 * default choice and a custom choice. Default clears the matching string field and hides its label
 * and edit view. Custom opens a number-picker dialog whose value-change and select listeners get
 * this activity, the picker and the dialog. Views and chosen values sit in public fields, so
 * onCreate must bind the views before any handler or dialog runs.
 */
package com.jaldelio.sdfs.activity.options;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldelio.sdfs.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.base.BaseActivity;

import app.listeners.ActionClickListener;

import options.BpssSelectListener;
import options.BpssValueChangeListener;
import options.EditClickListener;
import options.FatTypeChangeListener;
import options.FatsSelectListener;
import options.FatsValueChangeListener;
import options.LabelEditorActionListener;
import options.SpcsSelectListener;
import options.SpcsValueChangeListener;

public class OptionsExFatActivity extends BaseActivity {

    /**
     * Shown as the text "0" in the three value labels at startup, before any custom value is
     * picked.
     */
    public static final int DEFAULT_VALUE = 0;

    public RadioGroup fatTypeGroup,
               bpssGroup,
               spcsGroup,
               numberOfFatsGroup;
    public LinearLayout fatTypeLayout;
    public TextInputEditText labelEdit;

    public TextView bytePerText, 
             sectorsPerText,
             numberOfFatsText, 
             editBytePerText,
             editSectorsPerText,
             editNumberOfFatsText;

    /**
     * An empty value string marks the default choice, since each default radio resets its value to
     * "". fsType sets the dialog ranges in the radio handler.
     */
    public String fsType = "exfat", 
                  bpssValue = "",
                  spcsValue = "",
                  fatsValue = "",
                  pendingText = "";
    /**
     * A single instance serves all three value groups; the handler tells them apart by the checked
     * button's id, since each id is distinct.
     */
    public final RadioChangeListener radioListener = new RadioChangeListener();
    /**
     * Mode 1 instance shared by the bytes-per-sector and sectors-per-cluster edit views.
     */
    public final EditClickListener editClickListener = new EditClickListener(this, 1);

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_exfat_options);

       fatTypeLayout = findViewById(R.id.fatTypeLinear);
       fatTypeGroup = findViewById(R.id.radioFatType);
       bpssGroup = findViewById(R.id.bpssRadioGroup);
       editBytePerText = findViewById(R.id.textEditBytePer);
       bytePerText = findViewById(R.id.textBytePer);
       spcsGroup = findViewById(R.id.spcsRadioGroup);
       sectorsPerText = findViewById(R.id.textSectorsPer);
       editSectorsPerText = findViewById(R.id.textEditSectorsPer);
       numberOfFatsGroup = findViewById(R.id.numberOfFatsRadioGroup);
       numberOfFatsText = findViewById(R.id.textNumbersOfFats);
       editNumberOfFatsText = findViewById(R.id.textEditNumbersOfFats);
       // The number-of-FATs edit view gets its own listener in mode 0, unlike the two edit views
       // that share the mode 1 instance.
       editNumberOfFatsText.setOnClickListener(new EditClickListener(this, 0));
       labelEdit = findViewById(R.id.labelEditText);
       MaterialButton validateBtn = findViewById(R.id.validateBtn);

       // Validation is passed to ActionClickListener with code 2 and this activity.
       validateBtn.setOnClickListener(new ActionClickListener(OptionsExFatActivity.this, 2));
       labelEdit.setOnEditorActionListener(new LabelEditorActionListener(this));

       //Display
       bytePerText.setVisibility(View.INVISIBLE);
       // Labels and edit views start INVISIBLE, which keeps their layout space. The default radio
       // handlers later use GONE, which collapses it.
       bytePerText.setText(String.valueOf(DEFAULT_VALUE));
       editBytePerText.setVisibility(View.INVISIBLE);

       sectorsPerText.setVisibility(View.INVISIBLE);
       sectorsPerText.setText(String.valueOf(DEFAULT_VALUE));
       editSectorsPerText.setVisibility(View.INVISIBLE);

       numberOfFatsText.setVisibility(View.INVISIBLE);
       numberOfFatsText.setText(String.valueOf(DEFAULT_VALUE));
       editNumberOfFatsText.setVisibility(View.INVISIBLE);

       // The FAT type section is shown explicitly, whatever the layout's initial visibility.
       fatTypeLayout.setVisibility(View.VISIBLE);

       //Listener
       fatTypeGroup.setOnCheckedChangeListener(new FatTypeChangeListener(this));
       // Checked states from the layout are applied at inflation, before these listeners are set,
       // so starting the screen opens no dialog.
       bpssGroup.setOnCheckedChangeListener(radioListener);
       spcsGroup.setOnCheckedChangeListener(radioListener);
       numberOfFatsGroup.setOnCheckedChangeListener(radioListener);
       editBytePerText.setOnClickListener(editClickListener);
       editSectorsPerText.setOnClickListener(editClickListener);

    }

    /**
     * Sends each checked radio id to a reset or to a dialog. An id that matches no branch does
     * nothing.
     */
    private final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
         @Override
         public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // The default choice empties the stored value and hides both the label and its edit
            // view.
            if (i == R.id.radioBpssDefault) {
                bpssValue = "";
                bytePerText.setVisibility(View.GONE);
                editBytePerText.setVisibility(View.GONE);
            } else if (i == R.id.radioBpssCustom) {
                // The dialog opens on each check of the custom button, but not when it is checked
                // again while already selected.
                showBytesPerSectorDialog();
            } else if (i == R.id.radioSpcsDefault) {
                spcsValue = "";
                sectorsPerText.setVisibility(View.GONE);
                editSectorsPerText.setVisibility(View.GONE);
            } else if (i == R.id.radioSpcsCustom) {
                // The upper bound of the shift depends on fsType. With "exfat" the picker spans 0
                // to 25; with any other value it spans 0 to 7.
                if (fsType.equals("exfat"))
                    showSectorsPerClusterDialog(25);
                else
                    showSectorsPerClusterDialog(7);
            } else if (i == R.id.radioNumbersOfFatsDefault) {
                fatsValue = "";
                numberOfFatsText.setVisibility(View.GONE);
                editNumberOfFatsText.setVisibility(View.GONE);
            } else if (i == R.id.radioNumbersOfFatsCustom) {
                // With "exfat" the bound is 1, so the picker can only hold 1. Otherwise it allows
                // 1 or 2.
                if (fsType.equals("exfat"))
                    showNumberOfFatsDialog(1);
                else
                    showNumberOfFatsDialog(2);
            }
        }
       }

       /**
        * Opens a modal picker limited to 9 through 12. Reading and storing the choice is left to
        * the two options listeners, which get the picker.
        */
       public void showBytesPerSectorDialog() {
           Dialog dialog = new Dialog(this);
           dialog.setContentView(R.layout.dialog_number_picker);
           TextView title = dialog.findViewById(R.id.textTitle);
           MaterialButton selectButton = dialog.findViewById(R.id.selectBtn);
           NumberPicker numberPicker = dialog.findViewById(R.id.numberPicker);

           title.setText("Byte Per Sectors Shift");
               numberPicker.setMinValue(9);
               numberPicker.setMaxValue(12);
               // Without wrapping, scrolling past 12 stops there instead of going round to 9.
               numberPicker.setWrapSelectorWheel(false);

               numberPicker.setOnValueChangedListener(
                       new BpssValueChangeListener(this, numberPicker));
               selectButton.setOnClickListener(
                       new BpssSelectListener(this, numberPicker, dialog));

               // A back press or outside tap cannot close the dialog. The select listener is given
               // the dialog object along with the picker.
               dialog.setCancelable(false);
               dialog.show();
    }


    /**
     * Opens a modal picker from 1 up to max. If max is 1, the minimum and maximum are equal and
     * only one value can be chosen.
     */
    public void showNumberOfFatsDialog(int max) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_number_picker);
        TextView title = dialog.findViewById(R.id.textTitle);
        MaterialButton selectButton = dialog.findViewById(R.id.selectBtn);
        NumberPicker numberPicker = dialog.findViewById(R.id.numberPicker);

        title.setText("Number of FATs");
            numberPicker.setMinValue(1);
            numberPicker.setMaxValue(max);
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setClickable(false);

            // The value-change and select listeners both read the same picker instance.
            numberPicker.setOnValueChangedListener(
                    new FatsValueChangeListener(this, numberPicker));
            selectButton.setOnClickListener(
                    new FatsSelectListener(this, numberPicker, dialog));

            dialog.setCancelable(false);
            dialog.show();
    }


    /**
     * Opens a modal picker from 0 up to max, using the same dialog layout and flow as the other
     * two pickers.
     */
    public void showSectorsPerClusterDialog(int max) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_number_picker);
        TextView title = dialog.findViewById(R.id.textTitle);
        MaterialButton selectButton = dialog.findViewById(R.id.selectBtn);
        NumberPicker numberPicker = dialog.findViewById(R.id.numberPicker);

        title.setText("Sectors Per Cluster Shift");
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(max);
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setClickable(false);

            numberPicker.setOnValueChangedListener(
                    new SpcsValueChangeListener(this, numberPicker));
            selectButton.setOnClickListener(
                    new SpcsSelectListener(this, numberPicker, dialog));

            dialog.setCancelable(false);
            dialog.show();
    }


}
