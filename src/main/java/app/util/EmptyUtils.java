/*
 * Null-or-empty checks for text, collections and arrays; isBlank also treats text made only of
 * whitespace as empty.
 */
package app.util;

import android.text.TextUtils;

import java.util.Collection;

public class EmptyUtils {
    public static boolean isBlank(CharSequence charSequence) {
        // trim() strips leading and trailing characters up to U+0020, so "  " is blank while "a "
        // is not.
        return TextUtils.isEmpty(charSequence) || charSequence.toString().trim().isEmpty();
    }

    /**
     * True for null or empty; unlike isBlank, whitespace counts as content.
     */
    public static boolean isEmpty(CharSequence charSequence) {
        return TextUtils.isEmpty(charSequence);
    }

    public static boolean isNull(Object obj) {
        return null == obj;
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return null == collection || collection.size() == 0;
    }

    public static boolean isArrayEmpty(Object[] array) {
        return null == array || array.length == 0;
    }
}
