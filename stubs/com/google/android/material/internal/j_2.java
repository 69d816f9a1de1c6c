// Stand-in for a minified material-components class: obtains a view's styled attributes.
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class j_2 {

    public static TypedArray h(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr,
            int defStyleRes) {
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
