package com.bumptech.glide.util.pool;

import java.util.List;

/** Stand-in for Glide's list resetter: clears a list given back to the list pool. */
public final class ListResetter<T> implements FactoryPools.Resetter<List<T>> {
    @Override
    public void reset(List<T> list) {
        list.clear();
    }
}
