package a.f.j;

/** Stand-in for AndroidX's synchronized pool: holds up to the given number of objects. */
public class c_2<T> implements b_2<T> {
    private final Object[] pool;
    private int size;

    public c_2(int maxSize) {
        pool = new Object[maxSize];
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized T a() {
        if (size == 0) {
            return null;
        }
        T instance = (T) pool[--size];
        pool[size] = null;
        return instance;
    }

    @Override
    public synchronized boolean a(T instance) {
        if (size == pool.length) {
            return false;
        }
        pool[size++] = instance;
        return true;
    }
}
