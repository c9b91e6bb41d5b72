/*
 * Measures text width from per-character advances and applies a linear color gradient to a
 * TextView's text.
 */
package app.util;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.TextView;

public class TextViewUtils {
    public static int measureTextWidth(Paint paint, String str) {
        int textWidth = 0;
        int len = str.length();
        float[] widths = new float[len];
        paint.getTextWidths(str, widths);
        for (int j = 0; j < len; j++) {
            // The compound assignment truncates to int after each addition, so widths of 3.6 and
            // 3.6 sum to 6.
            textWidth += widths[j];
        }
        return textWidth;
    }

    /**
     * 设置文本颜色渐变
     *
     * @param startColor 渐变色起始颜色
     * @param endColor   渐变色结束颜色
     */
    public static void setGradientText(TextView textView, int startColor, int endColor) {
        // The gradient runs from the origin to the current text's measured width and the text
        // size, with CLAMP repeating the end colors past that point.
        Shader shader = new LinearGradient(0f, 0f, textView.getPaint().measureText(textView.getText().toString()),
                textView.getPaint().getTextSize(), startColor, endColor, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
    }
}
