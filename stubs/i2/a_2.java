// Stand-in for a minified library class that wraps a context in a theme overlay. The app sets no
// overlay, so the context is handed back as it is.
package i2;

import android.content.Context;
import android.util.AttributeSet;

public final class a_2 {

    public static Context c(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
