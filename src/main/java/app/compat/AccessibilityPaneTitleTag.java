/*
 * Exposes a view's accessibility pane title as a CharSequence tag property, reading and writing
 * the title through ViewCompatHelper under the tag_accessibility_pane_title id.
 */
package app.compat;

import android.text.TextUtils;
import android.view.View;

import com.jaldelio.sdfs.R;

import app.compat.ViewSupport.ViewCompatHelper;
import app.compat.ViewSupport.ViewTagProperty;

// Tag-backed property for a view's accessibility pane title.
public final class AccessibilityPaneTitleTag extends ViewTagProperty {

    public AccessibilityPaneTitleTag() {
        super(R.id.tag_accessibility_pane_title, CharSequence.class,
                8, 28);
    }

    @Override
    public Object getValue(View view) {
        return ViewCompatHelper.getAccessibilityPaneTitle(view);
    }

    @Override
    public void setValue(View view, Object value) {
        ViewCompatHelper.setAccessibilityPaneTitle(view, (CharSequence) value);
    }

    @Override
    public boolean valuesDiffer(Object value1, Object value2) {
        // TextUtils.equals compares character content, so two distinct objects holding the same
        // text do not differ, and two nulls count as equal.
        return !TextUtils.equals((CharSequence) value1, (CharSequence) value2);
    }

}
