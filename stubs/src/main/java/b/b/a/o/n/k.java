package b.b.a.o.n;

/** Stand-in for Glide's disk cache strategy; a is the strategy that the guide asks for. */
public final class k {
    public static final k a = new k();
}
