/*
 * Handles button clicks for three screens, choosing the behavior by the mode fixed at construction
 * and casting the held activity to the screen that mode expects. Mode 0 records the privacy
 * agreement and opens the main screen. Mode 1 shows a help dialog chosen by the clicked view's id.
 * Every other mode builds a format option string from the exFAT options screen's fields and hands
 * it back to the caller as the activity result.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.jaldelio.sdfs.R;
import com.jaldelio.sdfs.activity.MainActivity;
import com.jaldelio.sdfs.activity.PrivacyPolicyActivity;
import com.jaldelio.sdfs.activity.SendReportActivity;
import com.jaldelio.sdfs.activity.options.OptionsExFatActivity;

import app.base.BaseActivity;

/**
 * Single OnClickListener that routes clicks based on its mode.
 *
 * Mode 0 (AGREE_PRIVACY): sets isAgreedPolicy=true, goes to MainActivity
 * Mode 1 (HELP_BUTTONS): shows help dialog for the clicked button
 * Any other mode (APPLY_OPTIONS): builds command string and returns it as result
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity target;

    public ActionClickListener(BaseActivity context, int mode) {
        this.kind = mode;
        this.target = context;
    }

    @Override
    public void onClick(View view) {
        // The cast in each branch throws ClassCastException if the mode was paired with a
        // different activity type.
        switch (this.kind) {
            case 0: {
                PrivacyPolicyActivity screen = (PrivacyPolicyActivity) this.target;
                // Stores the flag in the private "policy" preferences; apply writes
                // asynchronously, so the flag may reach disk after the next screen starts.
                screen.getSharedPreferences("policy", 0).edit().putBoolean("isAgreedPolicy", true).apply();
                screen.startActivity(new Intent(screen, MainActivity.class));
                // Finishing removes the policy screen from the back stack, so Back from the main
                // screen does not return here.
                screen.finish();
                break;
            }
            case 1: {
                SendReportActivity helper = (SendReportActivity) this.target;
                // A click from a view with any other id matches no branch and does nothing.
                int clickedId = view.getId();
                if (clickedId == R.id.sdcard_name_help) {
                    helper.showHelpDialog(helper.getResources().getDrawable(R.drawable.sdcard_name), helper.getResources().getString(R.string.sdcard_name_help));
                } else if (clickedId == R.id.sdcard_fullname_help) {
                    helper.showHelpDialog(helper.getResources().getDrawable(R.drawable.sdcard_fullname), helper.getResources().getString(R.string.sdcard_full_name));
                } else if (clickedId == R.id.sdcrad_type_help) {
                    helper.showHelpDialog(helper.getResources().getDrawable(R.drawable.sdcard_type), helper.getResources().getString(R.string.sdcard_type));
                } else if (clickedId == R.id.sdcard_class_help) {
                    helper.showHelpDialog(helper.getResources().getDrawable(R.drawable.sdcard_class), helper.getResources().getString(R.string.sdcard_class));
                }
                break;
            }
            default: {
                OptionsExFatActivity options = (OptionsExFatActivity) this.target;
                StringBuilder command = new StringBuilder();
                // Copies the label field into the activity's pendingText before the checks below
                // read it.
                options.pendingText = options.labelEdit.getText().toString();
                // Options are emitted when any field is set or the type is not exfat; with type
                // exfat and every field empty, the result is an empty string.
                boolean hasOptions = (!options.bpssValue.isEmpty() || !options.spcsValue.isEmpty() || !options.fatsValue.isEmpty() || !options.pendingText.isEmpty() || !options.fsType.equals("exfat"));
                if (hasOptions) {
                    // Each flag is padded with spaces, which doubles the spaces between parts; for
                    // example, type exfat with spcsValue 64 yields " -t exfat  -c 64 ".
                    command.append(" -t ");
                    command.append(options.fsType);
                    command.append(" ");
                    if (!options.bpssValue.equals("")) {
                        command.append(" -s ");
                        command.append(options.bpssValue);
                        command.append(" ");
                    }
                    if (!options.spcsValue.equals("")) {
                        command.append(" -c ");
                        command.append(options.spcsValue);
                        command.append(" ");
                    }
                    if (!options.fatsValue.equals("")) {
                        command.append(" -f ");
                        command.append(options.fatsValue);
                        command.append(" ");
                    }
                    if (!options.pendingText.equals("")) {
                        command.append(" -l ");
                        command.append(options.pendingText);
                        command.append(" ");
                    }
                }
                Log.e("command options for fat", command.toString());
                Intent result = new Intent();
                result.putExtra("options", command.toString());
                // Result code 101 carries the string under the "options" extra, even when that
                // string is empty.
                options.setResult(101, result);
                options.finish();
                break;
            }
        }
    }
}
