// Stand-in for a minified androidx.core class: the permission check, handing on to
// androidx.core's ContextCompat.
package androidx.core.content;

import android.content.Context;

public final class a_2 {

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
