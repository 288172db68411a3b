/*
 * Exposes a view's accessibility-heading flag as a Boolean tag property, reading and writing the
 * flag through ViewCompatHelper under the tag_accessibility_heading id.
 */
package app.compat;

import android.view.View;

import com.jaldelio.sdfs.R;

import app.compat.ViewSupport.ViewCompatHelper;
import app.compat.ViewSupport.ViewTagProperty;

// Tag-backed property for a view's accessibility heading flag.
public final class AccessibilityHeadingTag extends ViewTagProperty {

    public AccessibilityHeadingTag() {
        super(R.id.tag_accessibility_heading, Boolean.class, 0, 28);
    }

    @Override
    public Object getValue(View view) {
        return ViewCompatHelper.isAccessibilityHeading(view);
    }

    @Override
    public void setValue(View view, Object value) {
        ViewCompatHelper.setAccessibilityHeading(view, (Boolean) value);
    }

    @Override
    public boolean valuesDiffer(Object value1, Object value2) {
        // A difference exists exactly when the inherited booleanEquals reports the two Boolean
        // values as unequal.
        return !booleanEquals((Boolean) value1, (Boolean) value2);
    }

}
