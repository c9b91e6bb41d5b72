/*
 * Converts dp and sp into pixels with the display metrics of the context's resources and reports
 * the screen size in pixels; the extra int converters all defer to dp2px.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/sp 与 px 换算, 屏幕尺寸
 */
public class DensityUtil {

    /** dp 转 px, 四舍五入 */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive result to nearest: 10dp at density 2.75
        // is 27.5, plus 0.5 is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dp(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /** sp 转 px */
    public static float sp(Context context, float spValue) {
        // Unlike dp2px, the product is returned as a float and not rounded.
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** 屏幕宽度(px) */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    /** 屏幕高度(px) */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
