/*
 * Styles TabLayout tabs whose custom view holds a title text and a bar image. createTabView builds
 * such a view, choosing the title colour and bar image by selection. styleTab later restyles an
 * existing tab's title, either to 18sp bold with a two-colour gradient or back to 16sp plain text
 * in a selection-dependent colour.
 */
package app.shared;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.util.AppContextUtils;

import java.lang.ref.WeakReference;

public class TabStyler {

    public static int getColorRes(int colorId) {
        return AppContextUtils.getAppContext().getResources().getColor(colorId);
    }

    public static View createTabView(Context context, boolean selected, CharSequence itemTitle) {
        if (context == null) {
            return null;
        }
        // Inflated with no parent, so the root's layout attributes are not applied here.
        View view = LayoutInflater.from(context).inflate(2131558492, null);
        TextView title = view.findViewById(2131362775);
        title.setText(itemTitle);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(getColorRes(selected ? 2131100009 : 2131099723));
        ImageView redBar = view.findViewById(2131362772);
        redBar.setImageResource(selected ? 2131689685 : 2131689684);
        return view;
    }

    public static void styleTab(boolean selected, TabLayout.Tab tab, boolean delay) {
        if (tab == null) {
            return;
        }
        WeakReference<TabLayout.Tab> weakTab = new WeakReference<>(tab);
        TabLayout.Tab t = weakTab.get();
        if (t == null) {
            return;
        }
        View view = t.getCustomView();
        if (view == null) {
            return;
        }
        TextView title = view.findViewById(2131362775);
        ImageView redBar = view.findViewById(2131362772);
        if (title == null || redBar == null) {
            return;
        }
        // When delay is true, selected is not consulted, and the bold gradient style applies
        // either way.
        if (delay) {
            // Looking up the same id on title returns title itself, because findViewById checks
            // the view's own id first.
            TextView text = title.findViewById(2131362775);
            text.setText(t.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            text.setTypeface(Typeface.DEFAULT_BOLD);
            // The gradient runs from the top-left to (text width, text size). For example, a title
            // 120px wide at size 48px gets a diagonal from (0,0) to (120,48), with the end colours
            // held beyond that.
            LinearGradient linearGradient = new LinearGradient(0, 0, text.getPaint().measureText(text.getText().toString()),
                    text.getPaint().getTextSize(), Color.parseColor("#B81DF9"), Color.parseColor("#2A79FB"), Shader.TileMode.CLAMP);
            text.getPaint().setShader(linearGradient);
            return;
        }
        TextView text = title.findViewById(2131362775);
        text.setText(t.getText());
        text.setTypeface(Typeface.DEFAULT);
        // The shader must be cleared, because a paint with a shader ignores its plain colour, and
        // setTextColor below would then show no effect.
        text.getPaint().setShader(null);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextColor(getColorRes(selected ? 2131100009 : 2131099723));
    }
}
