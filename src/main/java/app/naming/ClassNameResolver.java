package app.naming;

import android.text.TextUtils;

import app.CacheUtils;

/**
 * Adds the short extension to the base name when one exists, otherwise returns the base name
 * alone.
 */
public class ClassNameResolver implements NameResolver {
    @Override
    public String resolve(String str) {
        String simpleName = simpleName(str);
        String baseName = CacheUtils.buildName(str);
        if (TextUtils.isEmpty(simpleName)) {
            return baseName;
        }
        return baseName + "." + simpleName;
    }

    // Part after the last dot of the final path segment; empty when missing or longer than four characters
    public final String simpleName(String str) {
        int lastDot = str.lastIndexOf('.');
        int lastSlash = str.lastIndexOf('/');
        // For "a/b.json", lastDot is 3 and 3 + 6 = 9 exceeds length 8, so "json" is kept;
        // "a/b.jpeg2" yields empty.
        return (lastDot == -1 || lastDot <= lastSlash || lastDot + 2 + 4 <= str.length()) ? "" : str.substring(lastDot + 1, str.length());
    }
}
