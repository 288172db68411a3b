/*
 * Drives SendReportActivity's report form under Robolectric, reading its package-visible fields:
 * the brand, type and class dropdowns, help icons, check boxes and the send button. pick()
 * imitates a user choosing a dropdown row. assertItems() compares a dropdown's adapter with a
 * string-array resource. sent() presses send and unwraps the chooser to the shared text. Each form
 * test builds a fresh activity with open(). The menu test reuses StartTest.startMain.
 */
package com.jaldelio.sdfs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jaldelio.sdfs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SendReportTest {

    /**
     * Runs the tasks already due on the paused main looper without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SendReportActivity open() {
        return Robolectric.buildActivity(SendReportActivity.class).setup().get();
    }

    /** Picks item {@code position} from the dropdown as a user would. */
    private static void pick(AutoCompleteTextView view, int position) {
        view.showDropDown();
        idle(); // lays the list out so the selection holds
        // setListSelection only acts while the popup is showing. performCompletion then copies the
        // selected row into the field and fires the item-click listener, as a tap would.
        view.setListSelection(position);
        idle();
        view.performCompletion();
    }

    private static void assertItems(SendReportActivity activity, AutoCompleteTextView view, int arrayId) {
        ListAdapter adapter = view.getAdapter();
        // Copies every adapter row into an array so the whole list is compared at once, order
        // included; a missing, extra or reordered item fails. Rows are cast to String, so a
        // non-string row throws.
        String[] items = new String[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (String) adapter.getItem(i);
        }
        assertEquals(Arrays.asList(activity.getResources().getStringArray(arrayId)), Arrays.asList(items));
    }

    @Test
    public void mainMenuOpensTheForm() {
        MainActivity main = StartTest.startMain();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.send_report));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SendReportActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void brandFillsFullNamesAndOtherShowsTheNameField() {
        SendReportActivity activity = open();
        // Position 0 of the brand list must be SanDisk; choosing it loads its full-name list and
        // keeps the free-text name field hidden.
        pick(activity.nameSpinner, 0);
        assertEquals("SanDisk", activity.nameSpinner.getText().toString());
        assertItems(activity, activity.fullNameSpinner, R.array.sandisk_fullname);
        assertEquals(View.GONE, activity.nameInputLayout.getVisibility());
        // The last brand row is the other choice. It reveals the name and series fields, hides the
        // full-name field, and disables the full-name dropdown, filling it with UnAvailable.
        pick(activity.nameSpinner, activity.nameSpinner.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, activity.nameInputLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.seriesCheckBox.getVisibility());
        assertEquals(View.VISIBLE, activity.seriesInputLayout.getVisibility());
        assertEquals(View.GONE, activity.fullNameInputLayout.getVisibility());
        assertEquals("UnAvailable", activity.fullNameSpinner.getText().toString());
        assertFalse(activity.fullNameSpinner.isEnabled());
    }

    @Test
    public void typeFillsTheMatchingClassList() {
        SendReportActivity activity = open();
        // Type positions 2, 3 and 4 map to the speed, UHS and video class arrays. Changing type
        // after picking class row 1 must clear the chosen class, as the empty text shows.
        pick(activity.typeSpinner, 2);
        assertItems(activity, activity.classSpinner, R.array.sdcard_speed_class);
        pick(activity.classSpinner, 1);
        pick(activity.typeSpinner, 3);
        assertEquals("", activity.classSpinner.getText().toString());
        assertItems(activity, activity.classSpinner, R.array.sdcard_uhs_speed_class);
        pick(activity.typeSpinner, 4);
        assertItems(activity, activity.classSpinner, R.array.sdcard_video_speed_class);
    }

    @Test
    public void eachHelpIconShowsItsText() {
        SendReportActivity activity = open();
        // helpIcons must line up with these four strings in order. Each click opens a new dialog,
        // so getLatestDialog reads the one just shown.
        int[] texts = {R.string.sdcard_name_help, R.string.sdcard_full_name, R.string.sdcard_type, R.string.sdcard_class};
        for (int i = 0; i < 4; i++) {
            activity.helpIcons[i].performClick();
            TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.sdcrad_help_text);
            assertEquals(activity.getString(texts[i]), text.getText().toString());
        }
    }

    @Test
    public void boxesEnableTheirFields() {
        SendReportActivity activity = open();
        // Both fields start disabled. The series box enables the series field and the full-name
        // text field together, and each click on the problem box toggles the request field.
        assertFalse(activity.seriesInputLayout.isEnabled());
        assertFalse(activity.requestEditText.isEnabled());
        activity.seriesCheckBox.performClick();
        assertTrue(activity.seriesInputLayout.isEnabled() && activity.fullNameEditText.isEnabled());
        activity.problemCheckBox.performClick();
        assertTrue(activity.requestEditText.isEnabled());
        activity.problemCheckBox.performClick();
        assertFalse(activity.requestEditText.isEnabled());
    }

    /**
     * Send wraps an ACTION_SEND Intent inside a chooser; this returns its shared text and fails if
     * either action differs. getNextStartedActivity consumes the Intent, so each call sees only
     * the latest send.
     */
    private static String sent(SendReportActivity activity) {
        activity.sendButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void sendSharesTheReportAndAnEmptyFormNothing() {
        SendReportActivity activity = open();
        activity.sendButton.performClick();
        // With nothing filled in, send starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.problemCheckBox.performClick();
        activity.requestEditText.setText("Card not found");
        // With no brand name, only the request text is shared. After the last brand is chosen and
        // Acme typed, the name comes first on its own line: Acme, newline, Card not found.
        assertEquals("Card not found", sent(activity));
        pick(activity.nameSpinner, activity.nameSpinner.getAdapter().getCount() - 1);
        activity.nameEditText.setText("Acme");
        assertEquals("Acme\nCard not found", sent(activity));
    }
}
