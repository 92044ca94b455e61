package b.b.a.s;

/** Stand-in for Glide's single request: a request that takes the target's size. */
public interface h extends c_2, b.b.a.s.j.g {
    void a(int width, int height);
}
