/*
 * Hands out either a no-op NullStore or a ContextStore built with the given Context.
 */
package app.store;

import android.content.Context;

public class StoreFactory {
    public static Store createNullStore() {
        return new NullStore();
    }

    public static Store createStore(Context context) {
        return new ContextStore(context);
    }
}
