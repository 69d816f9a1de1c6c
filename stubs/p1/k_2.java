// Stand-in for a minified library R.styleable class: MaterialCheckBox's attributes, declared in
// res/values/attrs.xml (android:buttonTint and useMaterialThemeColors).
package p1;

import com.TalleLor.TurnFlashON.R;

public final class k_2 {
    public static final int[] S2 = R.styleable.MaterialCheckBox;
    public static final int T2 = R.styleable.MaterialCheckBox_android_buttonTint;
    public static final int U2 = R.styleable.MaterialCheckBox_useMaterialThemeColors;
}
