/*
 * Contract for saving and loading a CacheInfo keyed by a type string.
 */
package app.store;

import app.CacheInfo;

public interface Store {
    void store(String type, CacheInfo exchange);

    CacheInfo load(String type);
}
