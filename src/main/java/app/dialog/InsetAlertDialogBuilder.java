package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.jaldelio.sdfs.R;

/**
 * Builds a dialog drawn on a shape drawable inset by margins from the dialog style, and passes the
 * same insets to its InsetDialogOnTouchListener.
 */
public final class InsetAlertDialogBuilder extends AlertDialog.Builder {

    public final MaterialShapeDrawable background;
    public final Rect insets;

    public InsetAlertDialogBuilder(Context context) {
        // The super call must come first, so the theme helpers are static. Every value read
        // afterwards comes from the builder's own context, getContext().
        super(themedContext(context), materialThemeData(context));

        Context context2 = getContext();
        Resources.Theme theme = context2.getTheme();
        // Each inset is read by its named style index and falls back to the matching mtrl dimension
        // when its attribute is unset.
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context2, null, R.styleable.MaterialAlertDialog, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        int dimensionPixelSize = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetStart, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int dimensionPixelSize2 = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetTop, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int dimensionPixelSize3 = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetEnd, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int dimensionPixelSize4 = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetBottom, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // Recycled only after all four reads; the TypedArray must not be read once it has been
        // recycled.
        attributes.recycle();
        // Swap start and end insets for right-to-left layouts
        if (context2.getResources().getConfiguration().getLayoutDirection() == 1) {
            int temp = dimensionPixelSize3;
            dimensionPixelSize3 = dimensionPixelSize;
            dimensionPixelSize = temp;
        }
        // The Rect is ordered left, top, right, bottom. For example, with start 24 and end 16 in a
        // right-to-left layout, the result is left 16 and right 24.
        insets = new Rect(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize3, dimensionPixelSize4);

        int surfaceColor = MaterialColors.getColor(context2, R.attr.colorSurface, InsetAlertDialogBuilder.class.getCanonicalName());
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(context2, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        materialShapeDrawable.initializeElevationOverlay(context2);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(surfaceColor));
        // dialogCornerRadius exists only from API 28. Only a non-negative value of dimension type
        // (5) overrides the corner size; otherwise the shape is left as constructed.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float dimension = typedValue.getDimension(getContext().getResources().getDisplayMetrics());
            if (typedValue.type == 5 && dimension >= 0.0f) {
                materialShapeDrawable.setShapeAppearanceModel(materialShapeDrawable.getShapeAppearanceModel().withCornerSize(dimension));
            }
        }
        background = materialShapeDrawable;
    }

    /**
     * Wraps the context in the materialAlertDialogTheme overlay when that attribute is set. A
     * resource id of 0 means no overlay, and the wrapped context is returned unchanged.
     */
    private static Context themedContext(Context context) {
        TypedValue typedValue = MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        int resourceId = (typedValue == null) ? 0 : typedValue.data;

        Context wrapped = MaterialThemeOverlay.wrap(context, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        return resourceId != 0 ? new ContextThemeWrapper(wrapped, resourceId) : wrapped;
    }

    /**
     * Repeats the lookup in themedContext. When the attribute is unset, 0 is passed to the super
     * constructor.
     */
    private static int materialThemeData(Context context) {
        TypedValue typedValue = MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        return (typedValue == null) ? 0 : typedValue.data;
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        MaterialShapeDrawable drawable = background;
        drawable.setElevation(ViewCompat.getElevation(decorView));
        // The inset background replaces the window's own background, and its left and right values
        // are already swapped for right-to-left layouts.
        window.setBackgroundDrawable(new InsetDrawable(drawable, insets.left, insets.top, insets.right, insets.bottom));
        // The touch listener receives the same Rect that insets the background.
        decorView.setOnTouchListener(new InsetDialogOnTouchListener(dialog, insets));
        return dialog;
    }

    /**
     * Sets the adapter and its item click listener, replacing any adapter set before.
     */
    public final void useAdapter(BaseAdapter adapter, DialogInterface.OnClickListener onClickListener) {
        setAdapter(adapter, onClickListener);
    }

    /**
     * Sets the positive button's text and listener together; a later call replaces both.
     */
    public final void applyPositiveButton(String text, DialogInterface.OnClickListener onClickListener) {
        setPositiveButton(text, onClickListener);
    }
}
