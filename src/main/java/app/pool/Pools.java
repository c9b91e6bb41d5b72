package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates pools that build new instances through a {@link Factory} when they are empty.
 */
public final class Pools {

    /**
     * Shared by every type because reset ignores its argument, so the unchecked cast in
     * getNoOpResetter cannot fail.
     */
    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    /**
     * Resets an object when it is released to the pool.
     *
     * @param <T> The type being reset.
     */
    public interface Resetter<T> {
        /** Resets the object so that it can be reused. */
        void reset(T reuse);
    }

    /**
     * Objects whose pool state is updated when they are acquired from or released to the pool.
     */
    public interface Poolable {
        /** Return poolable state. */
        PoolState getPoolState();
    }

    /**
     * Creates new instances when the pool has none left.
     *
     * @param <T> The type that the pool will maintain instances of.
     */
    public interface Factory<T> {
        /** Constructs a new object for the pool. */
        T create();
    }

    /** A resetter that never modifies the objects passed to it. */
    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> getNoOpResetter() {
        // The cast is unchecked but holds for any T, since reset never reads or changes the
        // object.
        return (Resetter<T>) NO_OP_RESETTER;
    }

    /**
     * Returns a pool that creates objects with the given factory when empty and resets objects with
     * the given resetter when they are released.
     */
    static public <T> androidx.core.util.Pools.Pool<T> createResettingPool(
            androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new ResettingPool<T>(pool, factory, resetter);
    }

    /**
     * Returns a pool for {@link Poolable} objects that uses a no-op resetter.
     */
    static public <T extends Poolable> androidx.core.util.Pools.Pool<T> createPool(
            androidx.core.util.Pools.Pool<T> pool, Factory<T> factory) {
        // T is bounded to Poolable here, though ResettingPool itself also accepts objects that are
        // not Poolable.
        return createResettingPool(pool, factory, getNoOpResetter());
    }

    static public<T extends Poolable> androidx.core.util.Pools.Pool<T> createBoundedPool(int maxSize, Factory<T> factory) {
        return createPool(new androidx.core.util.Pools.SynchronizedPool<>(maxSize), factory);
    }

    @SuppressWarnings("unchecked")
    public static <T> androidx.core.util.Pools.Pool<List<T>> createDefaultListPool() {
        // Each list pool built here holds up to 20 lists.
        return createListPool(20);
    }

    public static <T> androidx.core.util.Pools.Pool<List<T>> createListPool(int maxSize) {
        return createResettingPool(new androidx.core.util.Pools.SynchronizedPool<List<T>>(maxSize), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                // Lists are emptied on release, so a list acquired from this pool starts empty,
                // whether reused or newly built.
                object.clear();
            }
        });
    }

    /** Implementation of {@link Pools#createResettingPool(androidx.core.util.Pools.Pool, Factory, Resetter)}. */
    public static final class ResettingPool<T> implements androidx.core.util.Pools.Pool<T> {
        public final androidx.core.util.Pools.Pool<T> delegate;
        public final Resetter<T> resetter;
        public final Factory<T> factory;

        public ResettingPool(androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            delegate = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null from the delegate means a new instance is built by the factory.
            T result = delegate.acquire();
            if (result == null) {
                result = factory.create();
                // Logged only when the "FactoryPools" tag is enabled at VERBOSE level.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Acquired Poolable objects are marked as out of the pool before they are returned.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().setRecycled(false /*inPool*/);
            }
            return result;
        }

        @Override
        public boolean release(T object) {
            // The in-pool flag is set before reset and before the delegate sees the object. The
            // resetter runs whatever delegate.release returns.
            if (object instanceof Poolable) {
                ((Poolable) object).getPoolState().setRecycled(true /*inPool*/);
            }
            resetter.reset(object);
            return delegate.release(object);
        }
    }

}
