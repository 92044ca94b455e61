package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.List;

/** Factories for creating pools of reusable objects. */
public final class FactoryPools {
    /** Resetter that leaves released objects as they are. */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * Returns a pool that will create new instances if the pool is empty or reuse a
     * previously used instance if one is available.
     *
     * @param size The maximum number of instances that can be stored.
     * @param factory The factory to use to create new instances for the pool when a new instance is
     *                required.
     * @param <T> The type of the object that will be pooled.
     * @return A new pool.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, Factory<T> factory) {
        // The shared resetter ignores its argument, so the unchecked cast holds for any T.
        return build(new Pools.SynchronizedPool<T>(size),
                factory, (Resetter<T>) (Resetter<?>) EMPTY_RESETTER);
    }

    /**
     * Creates a new list object pool holding up to 20 lists.
     *
     * @param <T> The type of objects the pool will hold lists of.
     * @return The new pool.
     */
    public static <T> Pools.Pool<List<T>> threadSafeList() {
        // Holds up to 20 lists.
        return build(new Pools.SynchronizedPool(20),
                new ListFactory(), new ListResetter());
    }

    /**
     * Returns a pool that delegates to the given pool implementation, creates new instances with
     * the factory when it is empty and resets instances with the resetter when they are released.
     *
     * @param pool The pool to make the new pool a wrapper around.
     * @param factory The factory to use to create new instances for the pool when a new instance is
     *                required.
     * @param resetter The resetter to use to reset released resources.
     */
    public static <T> Pools.Pool<T> build(Pools.Pool<T> pool, Factory<T> factory,
                                    Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    /**
     * Wraps a delegate pool. It takes instances from the delegate first and falls back to the
     * factory.
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        @Override
        public T acquire() {
            T result = pool.acquire();
            // The factory must not return null here, or getClass throws when verbose logging is
            // on.
            if (result == null) {
                result = factory.create();

                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The flag in getVerifier() is false while an object is out of the pool and true once it has
            // been released.
            if (result instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getVerifier()).isReleased = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getVerifier()).isReleased = true;
            }
            // The resetter runs and the flag is set even when the delegate refuses the instance
            // and returns false.
            resetter.reset(instance);
            return pool.release(instance);
        }

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
    }

    public interface Poolable {
        StateVerifier getVerifier();
    }

    /**
     * Allows objects to reset themselves when released back into a pool.
     *
     * @param <T> The type of object that will be reset.
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Factory for creating new objects when a pool is empty.
     *
     * @param <T> The type of object that will be created.
     */
    public interface Factory<T> {
        T create();
    }
}
