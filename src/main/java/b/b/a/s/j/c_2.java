package b.b.a.s.j;

import android.graphics.drawable.Drawable;

import b.b.a.u.j;

/**
 * A base {@link h} that keeps the request it is given and reports the original size to size callbacks.
 *
 * @param <T> The type of resource that will be returned.
 */
public abstract class c_2<T> implements h<T> {
    /**
     * Holds the request passed to a(request); d() returns it, and it is null until one is set.
     */
    public b.b.a.s.c_2 d;
    public final int b_4;
    public final int c;

    /**
     * Construction fails with IllegalArgumentException if j.a rejects Integer.MIN_VALUE for both
     * width and height.
     */
    public c_2() {
        if (!j.a(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
        }

        b_4 = Integer.MIN_VALUE;
        c = Integer.MIN_VALUE;
    }

    @Override
    public void a() {
        // Do nothing by default.
    }

    @Override
    public final void a(b.b.a.s.c_2 request) {
        this.d = request;
    }

    @Override
    public final void a(g callback) {
        // Do nothing, we never retain a reference to the callback.
    }

    @Override
    public void b() {
        // Do nothing by default.
    }

    @Override
    public void b(Drawable placeholder) {
        // Do nothing by default.
    }

    /**
     * Reports the stored size at once. The callback must be a b.b.a.s.h, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void b(g callback) {
        ((b.b.a.s.h) callback).a(b_4, c);
    }

    @Override
    public void c() {
        // Do nothing by default.
    }

    @Override
    public void c(Drawable placeholder) {
        // Do nothing by default.
    }

    @Override
    public final b.b.a.s.c_2 d() {
        return d;
    }
}
