/*
 * Checks the NTFS and exFAT option screens under Robolectric. When validate is pressed, each
 * screen returns its choices as a command-line string in the options extra, with result code 101.
 * Tests click radio buttons and check boxes and answer the dialogs those clicks open. They then
 * compare the exact string, spaces included. click() drains the main looper after each click, so
 * dismissals and posted work finish before the asserts.
 */
package com.jaldelio.sdfs.activity.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldelio.sdfs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsScreensTest {

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String options(Activity activity) {
        // Fails unless setResult used code 101. The string read is null if the result Intent lacks
        // the options extra.
        assertEquals(101, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("options");
    }

    /** Picks list item {@code position} of the latest dialog and presses Apply. */
    private static void pickAndApply(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick runs the dialog's item listener for that row as a tap would. The
        // positive Apply button then commits the choice and must close the dialog.
        dialog.getListView().performItemClick(null, position, position);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exFatCustomValuesAndLabelReachTheResult() {
        OptionsExFatActivity activity = Robolectric.buildActivity(OptionsExFatActivity.class).setup().get();
        click(activity, R.id.radioFat32);
        click(activity, R.id.radioBpssCustom);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.selectBtn).performClick(); // takes the shown 9
        idle();
        assertFalse(picker.isShowing());
        assertEquals("9", activity.bytePerText.getText().toString());
        assertEquals(View.VISIBLE, activity.editBytePerText.getVisibility());
        activity.labelEdit.setText("CARD");
        click(activity, R.id.validateBtn);
        // Each option becomes a space-padded flag: -t fat32 from the FAT32 radio, -s 9 from the
        // custom byte value, -l CARD from the label. The string therefore starts and ends with a
        // space.
        assertEquals(" -t fat32  -s 9  -l CARD ", options(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exFatDefaultAfterCustomDropsTheValue() {
        OptionsExFatActivity activity = Robolectric.buildActivity(OptionsExFatActivity.class).setup().get();
        click(activity, R.id.radioSpcsCustom);
        ShadowDialog.getLatestDialog().findViewById(R.id.selectBtn).performClick();
        // The select button stores the picker's shown value, 0 here. Choosing Default afterward
        // must clear it to empty and hide its text, so the result is the empty string.
        assertEquals("0", activity.spcsValue);
        click(activity, R.id.radioSpcsDefault);
        assertEquals("", activity.spcsValue);
        assertEquals(View.GONE, activity.sectorsPerText.getVisibility());
        click(activity, R.id.validateBtn);
        assertEquals("", options(activity));
    }

    @Test
    public void ntfsChosenSetReachesTheResult() {
        OptionsNTFSActivity activity = Robolectric.buildActivity(OptionsNTFSActivity.class).setup().get();
        click(activity, R.id.checkBoxQuickFormat);
        click(activity, R.id.sectorSizeBtn);
        // Sector-size row 4 is 4096 and MFT-zone row 1 is 25%, which is written as -z 2. The
        // quick-format box adds -Q.
        pickAndApply(4);
        assertEquals("4096", activity.sectorSizeButton.getText().toString());
        click(activity, R.id.mftZoneSizeBtn);
        pickAndApply(1);
        assertEquals("25%", activity.mftZoneSizeButton.getText().toString());
        activity.labelEdit.setText("CARD");
        click(activity, R.id.validateBtn);
        assertEquals(" -Q  -s 4096  -z 2  -L CARD ", options(activity));
    }

    @Test
    public void clusterSizeMustBeAPowerOfTwoMkntfsTakes() {
        OptionsNTFSActivity activity = Robolectric.buildActivity(OptionsNTFSActivity.class).setup().get();
        click(activity, R.id.radioClusterCustom);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.ntfsEditText);
        TextInputLayout layout = dialog.findViewById(R.id.ntfsInputLayout);
        View confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // 3000 is not a power of two, so confirming shows an error, keeps the dialog open and
        // stores nothing. 4096, which is 2 to the 12th, clears the error as soon as it is typed
        // and is accepted.
        input.setText("3000");
        confirm.performClick();
        idle();
        assertNotNull(layout.getError());
        assertTrue(dialog.isShowing());
        assertEquals("", activity.clusterValue);

        input.setText("4096");
        assertNull(layout.getError());
        confirm.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("4096", activity.clusterValue);
        TextView edit = activity.clusterEdit;
        assertEquals("4096", edit.getText().toString());
        assertEquals(View.VISIBLE, edit.getVisibility());

        click(activity, R.id.validateBtn);
        // The accepted cluster size alone yields -c 4096.
        assertEquals(" -c 4096 ", options(activity));
    }
}
