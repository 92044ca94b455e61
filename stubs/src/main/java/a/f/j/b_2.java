package a.f.j;

/** Stand-in for AndroidX's object pool interface: a() takes an object, a(T) gives one back. */
public interface b_2<T> {
    T a();

    /** False when the pool is full and does not keep the object. */
    boolean a(T instance);
}
