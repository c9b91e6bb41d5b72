/*
 * Inflates a title bar with a back button that carries an icon drawable, a title, a menu icon, a
 * top spacer and a title container. Each child is exposed through public fields and getters so
 * callers can change it. init reads the optional XML attributes, applies the back visibilities and
 * the title, then picks the back icon.
 */
package com.velvania.comm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.IconRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StyleableRes;

public class CommTitleBarView extends LinearLayout {

    @SuppressWarnings("unused")
    public static final String TAG = CommTitleBarView.class.getSimpleName();

    public TextView backView;
    public TextView titleView;
    public ImageView menuView;

    public View rootView;

    /**
     * top间隔控件
     */
    public View topSpace;
    /**
     * 标题父类布局
     */
    public View layoutTitle;

    public View backContainer;

    public CommTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        rootView = LayoutInflater.from(context).inflate(LayoutRes.comm_title_bar, this);

        backView = (TextView) rootView.findViewById(IdRes.back);
        titleView = (TextView) rootView.findViewById(IdRes.bar_title);
        menuView = (ImageView) rootView.findViewById(IdRes.menu);
        backContainer = rootView.findViewById(IdRes.back_container);

        topSpace = rootView.findViewById(IdRes.top_space);
        layoutTitle = rootView.findViewById(IdRes.title_bar_layout);
        // These defaults apply when no attribute set is given. normalBackImg starts false here,
        // but the attribute default below is true. So a view built without attrs gets the
        // alternate back icon, while an XML view without defaultBackImage gets the standard one.
        String title = "";
        boolean backViewVisible = true;
        boolean backContainerVisible = true;
        boolean normalBackImg = false;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    StyleableRes.CommTitleBarView);

            backViewVisible = typedArray.getBoolean(
                    StyleableRes.CommTitleBarView_showBack, true);

            backContainerVisible = typedArray.getBoolean(
                    StyleableRes.CommTitleBarView_showBackContainer, true);

            normalBackImg = typedArray.getBoolean(
                    StyleableRes.CommTitleBarView_defaultBackImage, true);

            // getString returns null when the attribute is absent, and setTitle then shows empty
            // text.
            title = typedArray
                    .getString(StyleableRes.CommTitleBarView_title);

            typedArray.recycle();
        }

        backContainer.setVisibility(backContainerVisible ? View.VISIBLE
                : View.GONE);
        backView.setVisibility(backViewVisible ? View.VISIBLE : View.GONE);

        setTitle(title);
        setBackImg(normalBackImg);
    }

    public TextView getBackView() {
        return backView;
    }

    public View getLayoutTitle() {
        return layoutTitle;
    }

    public ImageView getMenuView() {
        return menuView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getTopSpace() {
        return topSpace;
    }

    /**
     * Each call makes the menu icon visible and applies the resource id as given.
     */
    public void setMenu(int resId) {
        menuView.setVisibility(View.VISIBLE);
        menuView.setImageResource(resId);

    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * true selects ic_back and false selects ic_back_alt. Bounds are set from the minimum size
     * because setCompoundDrawables, unlike the intrinsic-bounds variant, draws with whatever
     * bounds the drawable already has.
     */
    private void setBackImg(boolean isDarkTheme) {
        Drawable img = getContext().getResources().getDrawable(IconRes.ic_back);

        if (!isDarkTheme) {
            img = getContext().getResources()
                    .getDrawable(IconRes.ic_back_alt);
        }
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        backView.setCompoundDrawables(img, null, null, null);
    }
}
