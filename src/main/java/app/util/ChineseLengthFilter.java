/*
 * Limits text input to a weighted length in which each character from U+4E00 to U+9FA5 counts
 * twice and every other character counts once. An edit that would exceed the limit is rejected
 * whole and the tip is shown as a toast.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

import app.util.toast.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseLengthFilter implements InputFilter {

    public int maxLength;
    public String tip;
    public String chinesePattern = "[\\u4e00-\\u9fa5]";

    public ChineseLengthFilter(int maxLength, String tip) {
        this.maxLength = maxLength;
        this.tip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Keeps the existing text outside the range being replaced, so a replacement is measured
        // against what will remain; e.g. with maxLength 6, keeping "ab" and inserting "中文" weighs
        // 2 + 4 = 6 and is accepted.
        String keptDest = dest.subSequence(0, dstart).toString()
                + dest.subSequence(dend, dest.length()).toString();
        int destTotalLength = keptDest.length() + countChineseChars(keptDest);
        int sourceTotalLength = source.toString().length() + countChineseChars(source.toString());
        if (destTotalLength + sourceTotalLength > maxLength) {
            ToastUtils.showShort(tip);
            return "";
        }
        return source;
    }

    public final int countChineseChars(String str) {
        int count = 0;
        Pattern p = Pattern.compile(chinesePattern);
        Matcher m = p.matcher(str);
        while (m.find()) {
            // The pattern has no groups, so groupCount() is 0 and each match adds exactly one.
            for (int i = 0; i <= m.groupCount(); i++) {
                count++;
            }
        }
        return count;
    }
}
