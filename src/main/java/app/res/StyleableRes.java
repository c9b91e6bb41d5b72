/*
 * Republishes the generated attribute arrays of three custom views, with the index of each
 * attribute in its array, so views can pass an array to obtainStyledAttributes and read values
 * from the returned TypedArray by these indices.
 */
package app.res;

import com.brirato.yinge.R;

/**
 * Styleable attribute arrays and indices of the common views.
 */
public final class StyleableRes {

    /**
     * Each CommFunctionBar_ index is a position in this array only; using it with another view's
     * array reads an unrelated attribute.
     */
    public static final int[] CommFunctionBar = R.styleable.CommFunctionBar;
    public static final int CommFunctionBar_hint = R.styleable.CommFunctionBar_hint;
    public static final int CommFunctionBar_hintColor = R.styleable.CommFunctionBar_hintColor;
    public static final int CommFunctionBar_icon = R.styleable.CommFunctionBar_icon;
    public static final int CommFunctionBar_showDivider = R.styleable.CommFunctionBar_showDivider;
    public static final int CommFunctionBar_showSwitch = R.styleable.CommFunctionBar_showSwitch;
    public static final int CommFunctionBar_title = R.styleable.CommFunctionBar_title;

    public static final int[] CommTitleBarView = R.styleable.CommTitleBarView;
    public static final int CommTitleBarView_defaultBackImage = R.styleable.CommTitleBarView_defaultBackImage;
    public static final int CommTitleBarView_showBack = R.styleable.CommTitleBarView_showBack;
    public static final int CommTitleBarView_showBackContainer = R.styleable.CommTitleBarView_showBackContainer;
    public static final int CommTitleBarView_title = R.styleable.CommTitleBarView_title;

    /**
     * The two spacing indices belong to this array, in the same way as the bar indices above.
     */
    public static final int[] FlowLayout = R.styleable.FlowLayout;
    public static final int FlowLayout_horizontalSpacing = R.styleable.FlowLayout_horizontalSpacing;
    public static final int FlowLayout_verticalSpacing = R.styleable.FlowLayout_verticalSpacing;
}
