// Stand-in for a minified library R.style class: the check box's default style.
package p1;

public final class j_2 {
    public static final int n = android.R.style.Widget_CompoundButton_CheckBox;
}
