/*
 * Stores the length and mime of a CacheInfo in private preferences under keys built from the type,
 * and rebuilds it on load.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.CacheInfo;

/**
 * Keeps each CacheInfo in the app's preferences, under its type (the source url).
 */
public class ContextStore implements Store {

    public static final String PREFS_NAME = "cache_info";

    public final SharedPreferences prefs;

    public ContextStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void store(String type, CacheInfo exchange) {
        prefs.edit()
                .putLong(type + ".length", exchange.length)
                .putString(type + ".mime", exchange.mime)
                .apply();
    }

    @Override
    public CacheInfo load(String type) {
        // The length key marks an entry as present; a missing mime then comes back as null, and an
        // unknown type gives null.
        if (!prefs.contains(type + ".length")) {
            return null;
        }
        return new CacheInfo(type, prefs.getLong(type + ".length", 0), prefs.getString(type + ".mime", null));
    }
}
