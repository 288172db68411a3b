package app.compat;

import android.view.View;

/**
 * Accessibility properties of a view: read and written on the framework's View, each with the tag
 * key under which it is kept and the minimum framework SDK that holds it.
 */
public final class ViewSupport {

    private ViewSupport() {
    }

    /**
     * One property of a view. A change to it is announced as the given content-change type.
     */
    public abstract static class ViewTagProperty {
        public final int tagKey;
        public final Class<?> type;
        public final int contentChangeType;
        public final int frameworkMinSdk;

        public ViewTagProperty(int tagKey, Class<?> type, int contentChangeType, int frameworkMinSdk) {
            this.tagKey = tagKey;
            this.type = type;
            this.contentChangeType = contentChangeType;
            this.frameworkMinSdk = frameworkMinSdk;
        }

        public abstract Object getValue(View view);

        public abstract void setValue(View view, Object value);

        public abstract boolean valuesDiffer(Object value1, Object value2);

        /**
         * A null Boolean reads as false, so null and false are equal.
         */
        public static boolean booleanEquals(Boolean value1, Boolean value2) {
            return (value1 != null && value1) == (value2 != null && value2);
        }
    }

    /**
     * The framework's own accessibility calls on a view.
     */
    public static final class ViewCompatHelper {

        private ViewCompatHelper() {
        }

        public static boolean isAccessibilityHeading(View view) {
            return view.isAccessibilityHeading();
        }

        public static void setAccessibilityHeading(View view, boolean heading) {
            view.setAccessibilityHeading(heading);
        }

        public static CharSequence getAccessibilityPaneTitle(View view) {
            return view.getAccessibilityPaneTitle();
        }

        public static void setAccessibilityPaneTitle(View view, CharSequence title) {
            view.setAccessibilityPaneTitle(title);
        }

        public static boolean isScreenReaderFocusable(View view) {
            return view.isScreenReaderFocusable();
        }

        public static void setScreenReaderFocusable(View view, boolean focusable) {
            view.setScreenReaderFocusable(focusable);
        }
    }
}
