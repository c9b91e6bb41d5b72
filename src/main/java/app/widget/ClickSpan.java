/*
 * Clickable text span that passes taps to an optional callback and draws its text in the app link
 * color with no underline.
 */
package app.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.res.AppResources;
import app.util.AppContextUtils;

public class ClickSpan extends ClickableSpan {

    public interface ClickCallback {
        void onSpanClicked();
    }

    public ClickCallback callback;

    public ClickSpan(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        // A null callback makes a tap do nothing.
        if (null != callback) {
            callback.onSpanClicked();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link color and underline of ClickableSpan.
        ds.setColor(AppContextUtils.getColor(AppResources.linkColor));
        ds.setUnderlineText(false);
    }
}
