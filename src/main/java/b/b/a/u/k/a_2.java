package b.b.a.u.k;

import android.util.Log;

import java.util.List;

/** Factories for creating pools of reusable objects. */
public final class a_2 {
    /** Resetter that leaves released objects as they are. */
    public static final e<Object> a = new e<Object>() {
        @Override
        public void a(Object object) {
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
    public static <T extends d> a.f.j.b_2<T> a(int size, b_2<T> factory) {
        // The shared resetter ignores its argument, so the unchecked cast holds for any T.
        return a(new a.f.j.c_2<T>(size),
                factory, (e<T>) (e<?>) a);
    }

    /**
     * Creates a new list object pool holding up to 20 lists.
     *
     * @param <T> The type of objects the pool will hold lists of.
     * @return The new pool.
     */
    public static <T> a.f.j.b_2<List<T>> a() {
        // Holds up to 20 lists. The full names are needed because the nested b_2 and c_2 in this
        // class would otherwise shadow these classes.
        return a(new a.f.j.c_2(20),
                new b.b.a.u.k.b_2(), new b.b.a.u.k.c_2());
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
    public static <T> a.f.j.b_2<T> a(a.f.j.b_2<T> pool, b_2<T> factory,
                                    e<T> resetter) {
        return new c_2<>(pool, factory, resetter);
    }

    /**
     * Wraps a delegate pool. It takes instances from the delegate first and falls back to the
     * factory.
     */
    public static final class c_2<T> implements a.f.j.b_2<T> {
        public final a.f.j.b_2<T> c;
        public final b_2<T> a;
        public final e<T> b_4;

        @Override
        public T a() {
            T result = c.a();
            // The factory must not return null here, or getClass throws when verbose logging is
            // on.
            if (result == null) {
                result = a.a();

                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The flag in e() is false while an object is out of the pool and true once it has
            // been released.
            if (result instanceof d) {
                ((b.b.a.u.k.d.b_2) ((d) result).e()).a = false;
            }
            return result;
        }

        @Override
        public boolean a(T instance) {
            if (instance instanceof d) {
                ((b.b.a.u.k.d.b_2) ((d) instance).e()).a = true;
            }
            // The resetter runs and the flag is set even when the delegate refuses the instance
            // and returns false.
            b_4.a(instance);
            return c.a(instance);
        }

        public c_2(a.f.j.b_2<T> pool, b_2<T> factory, e<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b_4 = resetter;
        }
    }

    public interface d {
        b.b.a.u.k.d e();
    }

    /**
     * Allows objects to reset themselves when released back into a pool.
     *
     * @param <T> The type of object that will be reset.
     */
    public interface e<T> {
        void a(T object);
    }

    /**
     * Factory for creating new objects when a pool is empty.
     *
     * @param <T> The type of object that will be created.
     */
    public interface b_2<T> {
        T a();
    }
}
