package b.b.a.s.j;

import android.graphics.drawable.Drawable;

/** Stand-in for Glide's target type, with the members that the target base implements. */
public interface h<T> {
    void a();

    void a(b.b.a.s.c_2 request);

    void a(g callback);

    void b();

    void b(Drawable placeholder);

    void b(g callback);

    void c();

    void c(Drawable placeholder);

    b.b.a.s.c_2 d();
}
