// Stand-in for a minified appcompat class that no registry serves under this name: the check box
// that MaterialCheckBox extends. It is a plain framework CheckBox.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class v_2 extends CheckBox {

    public v_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
