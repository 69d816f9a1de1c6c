package app.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.v_2;
import androidx.core.widget.c_2;

import p1.b_2;
import p1.j_2;
import p1.k_2;

/**
 * Check box whose button tint can come from the theme's control colors instead of a tint set in
 * code or XML.
 */
public class MaterialCheckBox extends v_2 {

    private static final int defStyleRes = j_2.n;

    /**
     * A ColorStateList uses the first row that matches the view's state, so the rows are mutually
     * exclusive. The colors array in getMaterialThemeColorsTintList must keep the same order as
     * these rows.
     */
    private static final int[][] stateList =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };

    private ColorStateList tintList;
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, b_2.y);
    }

    public MaterialCheckBox(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(i2.a_2.c(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
        // Read attributes from the context the superclass was given, not from the caller's
        // context.
        context = getContext();
        TypedArray a =
                com.google.android.material.internal.j_2.h(
                        context,
                        attrs,
                        k_2.S2,
                        defStyleAttr,
                        defStyleRes);
        // The button tint is set here only when the attribute is present, so an unset attribute
        // leaves the tint alone.
        if (a.hasValue(k_2.T2)) {
            c_2.c(
                    this,
                    d2.c_2.a(
                            context, a, k_2.T2));
        }
        useMaterialThemeColors = a.getBoolean(k_2.U2, false);
        a.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and cached, so the theme colors are read only once per view.
        if (tintList == null) {
            int controlActivatedColor =
                    v1.a_2.c(this, b_2.k);
            int controlColor = v1.a_2.c(this, b_2.f);
            int controlColorOnSurface = v1.a_2.c(this, b_2.h);

            // Colors by row: enabled and checked uses 1f, enabled and unchecked uses 0.54f, and
            // both disabled rows use 0.38f as the third argument.
            tintList = new ColorStateList(
                    stateList,
                    new int[] {
                            v1.a_2.f(controlActivatedColor, controlColor, 1f),
                            v1.a_2.f(controlActivatedColor, controlColorOnSurface, 0.54f),
                            v1.a_2.f(controlActivatedColor, controlColorOnSurface, 0.38f),
                            v1.a_2.f(controlActivatedColor, controlColorOnSurface, 0.38f)
                    });
        }
        return tintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach the theme tint is applied again only when the flag is set and c_2.b returns
        // null for this view.
        if (useMaterialThemeColors && c_2.b(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Applies the tint built from the theme colors, or clears the tint.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemColors) {
        this.useMaterialThemeColors = useMaterialThemColors;
        if (useMaterialThemColors) {
            c_2.c(this, getMaterialThemeColorsTintList());
        } else {
            c_2.c(this, null);
        }
    }
}
