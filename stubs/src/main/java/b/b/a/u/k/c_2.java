package b.b.a.u.k;

import java.util.List;

/** Stand-in for Glide's list resetter: clears a list given back to the list pool. */
public final class c_2<T> implements a_2.e<List<T>> {
    @Override
    public void a(List<T> list) {
        list.clear();
    }
}
