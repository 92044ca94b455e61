package b.b.a.u.k;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Glide's list factory: makes the lists of the list pool. */
public final class b_2<T> implements a_2.b_2<List<T>> {
    @Override
    public List<T> a() {
        return new ArrayList<>();
    }
}
