package b.b.a.s;

/** Stand-in for Glide's request type, which targets keep. */
public interface c_2 {
}
