/*
 * Tests MaterialCheckBox tinting in HomePage's theme. A buttonTint given in attributes is kept.
 * Otherwise the box gets a state list built from theme colors, different for checked, unchecked
 * and disabled. Turning theme colors off clears the tint.
 */
package com.TalleLor.TurnFlashON;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.R.attr;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.checkbox.MaterialCheckBox;

@RunWith(RobolectricTestRunner.class)
public class MaterialCheckBoxTest {

    @Test
    public void buttonTintFromAttributesIsKept() {
        // The activity supplies a themed context for the box.
        Activity activity = Robolectric.buildActivity(HomePage.class).setup().get();
        MaterialCheckBox box = new MaterialCheckBox(activity, Robolectric.buildAttributeSet()
                .addAttribute(attr.buttonTint, "#ff0000").build());
        assertEquals(Color.RED, box.getButtonTintList().getDefaultColor());
    }

    @Test
    public void themeColorsTintTheBoxByStateUntilTurnedOff() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        ColorStateList tint = home.soundFlashBox.getButtonTintList();
        int checked = tint.getColorForState(new int[] {attr.state_enabled, attr.state_checked}, 0);
        int unchecked = tint.getColorForState(new int[] {attr.state_enabled}, 0);
        // A state set without state_enabled counts as disabled even when checked, and an empty
        // state set gives that same disabled color.
        int disabled = tint.getColorForState(new int[] {attr.state_checked}, 0);
        assertNotEquals(checked, unchecked);
        assertNotEquals(unchecked, disabled);
        assertEquals(disabled, tint.getColorForState(new int[0], 0));
        // The checked color must be fully opaque.
        assertEquals(0xff, Color.alpha(checked));

        home.soundFlashBox.setUseMaterialThemeColors(false);
        assertNull(home.soundFlashBox.getButtonTintList());
    }
}
