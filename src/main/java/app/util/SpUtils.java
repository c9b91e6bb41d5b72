/*
 * Reads and writes named SharedPreferences files in private mode through the application context.
 * The readers return the given default when that context is null, and each writer groups its
 * change in one editor.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SpUtils {

    public static void clear(String name) {
        // commit() writes synchronously, so the file is cleared before this method returns.
        SharedPreferences.Editor editor = getPrefs(name).edit();
        editor.clear();
        editor.commit();
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        if (null == AppContextUtils.getAppContext()) {
            return defValue;
        }
        return getPrefs(name).getBoolean(key, defValue);
    }

    public static int getInt(String name, String key, int defValue) {
        if (null == AppContextUtils.getAppContext()) {
            return defValue;
        }
        return getPrefs(name).getInt(key, defValue);
    }

    public static long getLong(String name, String key, long defValue) {
        if (null == AppContextUtils.getAppContext()) {
            return defValue;
        }
        return getPrefs(name).getLong(key, defValue);
    }

    /**
     * Every accessor resolves the file here; the getters check for a null context first and return
     * their default instead.
     */
    public static SharedPreferences getPrefs(String name) {
        return AppContextUtils.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key, String defValue) {
        if (null == AppContextUtils.getAppContext()) {
            return defValue;
        }
        return getPrefs(name).getString(key, defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {

        SharedPreferences.Editor editor = getPrefs(name).edit();
        editor.putBoolean(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getBoolean already sees the new value.
        editor.apply();
    }

    public static void putInt(String name, String key, int value) {

        SharedPreferences.Editor editor = getPrefs(name).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(String name, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(name).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putAll(String name, HashMap<String, Object> data) {
        if (data == null) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs(name).edit();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Only Boolean, String, Integer, Float and Long values are stored. Null values and any
            // other type, such as Double, are skipped without error.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            }
        }
        // A single apply() commits all the entries together.
        editor.apply();
    }

    public static void putString(String name, String key, String value) {

        SharedPreferences.Editor editor = getPrefs(name).edit();
        editor.putString(key, value);
        editor.apply();
    }

}
