package b.b.a.s.j;

/** Stand-in for Glide's size callback type, which targets are handed. */
public interface g {
}
