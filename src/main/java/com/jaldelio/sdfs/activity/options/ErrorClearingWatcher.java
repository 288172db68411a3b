/*
 * Clears the error on a TextInputLayout whenever its text changes, so a validation message
 * disappears at the user's next edit.
 */
package com.jaldelio.sdfs.activity.options;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public final class ErrorClearingWatcher implements TextWatcher {
    private final TextInputLayout layout;

    public ErrorClearingWatcher(TextInputLayout layout) {
        this.layout = layout;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passing null removes any error text, and it runs on every change.
        layout.setError(null);
    }
    public void afterTextChanged(Editable s) {}
}
