// Stand-in for a minified material-components colour helper: resolves a theme colour attribute for
// a view (c), and layers an overlay colour at an alpha over a background colour (f), handing on to
// androidx.core's ColorUtils.
package v1;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

public final class a_2 {

    public static int c(View view, int attr) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    public static int f(int background, int overlay, float alpha) {
        int overlayAlpha = Math.round(Color.alpha(overlay) * alpha);
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlay, overlayAlpha), background);
    }
}
