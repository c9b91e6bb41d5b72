/*
 * Store that discards every write and returns null from every load.
 */
package app.store;

import app.CacheInfo;

public class NullStore implements Store {
    @Override
    public void store(String type, CacheInfo exchange) {

    }

    @Override
    public CacheInfo load(String type) {
        return null;
    }

}
