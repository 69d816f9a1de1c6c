/*
 * Checkbox that can tint its button with colors taken from the current theme. The constructor
 * applies any explicit buttonTint from XML and stores the useMaterialThemeColors flag. The theme
 * tint is not applied there: onAttachedToWindow applies it by calling
 * setUseMaterialThemeColors(true), which builds a four-state tint once, caches it in tintList and
 * sets it on the button.
 */
package app.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.core.widget.CompoundButtonCompat;

import com.TalleLor.TurnFlashON.R;
import com.google.android.material.color.MaterialColors;

public class MaterialCheckBox extends CheckBox {

    /**
     * Fallback style passed to obtainStyledAttributes, used only when neither the XML attributes
     * nor the theme's defStyleAttr supply a value.
     */
    private static final int defStyleRes = android.R.style.Widget_CompoundButton_CheckBox;

    /**
     * Rows are matched in order and each row pairs with the color at the same index in
     * getMaterialThemeColorsTintList; a negated attribute means that state is absent.
     */
    private static final int[][] stateList =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };

    /**
     * Built on first use and then reused; it is never rebuilt afterwards.
     */
    private ColorStateList tintList;
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public MaterialCheckBox(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes =
                context.obtainStyledAttributes(
                        attrs,
                        R.styleable.MaterialCheckBox,
                        defStyleAttr,
                        defStyleRes);
        if (attributes.hasValue(R.styleable.MaterialCheckBox_android_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(
                    this,
                    attributes.getColorStateList(R.styleable.MaterialCheckBox_android_buttonTint));
        }
        // Defaults to false, so without the attribute no theme tint is ever applied on attach.
        useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        // Recycled only after both values are read, since the TypedArray must not be used after
        // recycle.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int controlActivatedColor =
                    MaterialColors.getColor(this, android.R.attr.colorControlActivated);
            int controlColor = MaterialColors.getColor(this, android.R.attr.colorControlNormal);
            int controlColorOnSurface = MaterialColors.getColor(this, android.R.attr.colorForeground);

            // MaterialColors.layer draws the second color over the first at the given alpha
            // fraction. For example, enabled but unchecked shows colorForeground at 0.54 over
            // colorControlActivated, and both disabled rows use 0.38.
            tintList = new ColorStateList(
                    stateList,
                    new int[] {
                            MaterialColors.layer(controlActivatedColor, controlColor, 1f),
                            MaterialColors.layer(controlActivatedColor, controlColorOnSurface, 0.54f),
                            MaterialColors.layer(controlActivatedColor, controlColorOnSurface, 0.38f),
                            MaterialColors.layer(controlActivatedColor, controlColorOnSurface, 0.38f)
                    });
        }
        return tintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach the theme tint is applied again only when the flag is set and the view has no
        // button tint.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Applies the tint built from the theme colors, or clears the tint.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing null removes the button tint entirely.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
