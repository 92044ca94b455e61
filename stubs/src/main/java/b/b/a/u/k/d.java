package b.b.a.u.k;

/** Stand-in for Glide's state verifier: b_2 keeps a pooled object's released flag a. */
public abstract class d {
    public static final class b_2 extends d {
        public volatile boolean a;
    }
}
