/*
 * Static string helpers: an 11-digit mobile-number check, a clipboard copy, a display width that
 * counts common CJK ideographs as two, query-string parsing (which getSizeFromUrl uses to read the
 * w and h parameters), string-resource lookup, blank and empty checks, and stripping of characters
 * outside a fixed set. The clipboard and resource helpers need an Android context; the rest work
 * on the string alone.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isMobileNumber(String phone) {
        // 以1开头的11位数字
        String regex = "[1][0-9]{10}";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(phone).matches();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The description label is always "url", whatever the text is.
        ClipData clip = new ClipData(new ClipDescription("url", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}), new ClipData.Item(text));
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 获取字符串宽度（字符数），中文为2个字符，英文为1个
     */
    public static int getStringWidth(String input) {
        int width = 0;
        for (int i = 0; i < input.length(); i++) {
            String subStr = input.substring(i, i + 1);
            // Each UTF-16 unit is tested separately; only U+4E00 to U+9FA5 counts 2, so "ab中"
            // gives 1 + 1 + 2 = 4, and a surrogate pair such as an emoji counts 1 + 1.
            if (subStr.matches("[\u4e00-\u9fa5]")) {
                width = width + 2;
            } else {
                width = width + 1;
            }
        }
        return width;
    }

    public static int[] getSizeFromUrl(String url) {
        int[] size = new int[]{0, 0};
        if (EmptyUtils.isBlank(url)) return size;
        Map<String, String> map = StringUtils.parseQueryParams(url);
        try {
            String wStr = map.get("w");
            String hStr = map.get("h");
            if (wStr != null) {
                // Parsing as a float and then casting truncates, so "100.7" gives 100; a
                // non-numeric w throws before h is read, so "?w=abc&h=50" returns {0, 0}.
                size[0] = (int) Float.parseFloat(wStr);
            }
            if (hStr != null) {
                size[1] = (int) Float.parseFloat(hStr);
            }
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * 获取字符串资源
     *
     * @param resId string resource
     */
    public static String getResString(int resId) {
        String ref = "";
        try {
            // Any exception from the lookup yields the empty string.
            ref = AppContextUtils.getAppContext().getString(resId);
        } catch (Exception e) {
        }
        return ref;
    }

    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> result = new HashMap<>();
        if (EmptyUtils.isBlank(url)) return result;
        // Only the text between the first and second "?" is parsed, and values are not
        // URL-decoded.
        String[] parts = url.split("\\?");
        if (parts.length <= 1) return result;

        String[] param = parts[1].split("&");
        for (String s : param) {
            // Pairs without exactly one "=" are skipped: "a", "a=" (which splits to one part) and
            // "a=b=c" are all dropped; a repeated key keeps its last value.
            String[] sp = s.split("=");
            if (sp.length == 2) {
                result.put(sp[0], sp[1]);
            }
        }
        return result;
    }

    public static boolean isBlank(String text) {
        if (text == null) return true;
        int len = text.length();
        if (len == 0) return true;
        // The literal text "null", in any case, counts as blank.
        if ("null".equalsIgnoreCase(text)) return true;
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * 去除字母、数字、中文、-、_ 以外的字符
     */
    public static String removeSpecialChars(String name) {
        //定义正则表达式
        String regex = "[^a-zA-Z0-9\u4e00-\u9fa5-_]";
        //按指定模式在字符串查找
        Pattern pattern = Pattern.compile(regex);
        //替换与模式匹配的所有字符
        Matcher matcher = pattern.matcher(name);
        // Example: "a b#1.txt" becomes "ab1txt".
        String trim = matcher.replaceAll("").trim();
        return trim;
    }
}
