package app.pool;

/**
 * Whether a pooled object is in the pool (recycled) or in use.
 */
public class PoolState {

    public volatile boolean recycled;

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }
}
