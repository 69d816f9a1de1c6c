// Stand-in for a minified library R.attr class: the check box style and the theme's control colours.
package p1;

public final class b_2 {
    public static final int y = android.R.attr.checkboxStyle;
    public static final int k = android.R.attr.colorControlActivated;
    public static final int f = android.R.attr.colorControlNormal;
    public static final int h = android.R.attr.colorForeground;
}
