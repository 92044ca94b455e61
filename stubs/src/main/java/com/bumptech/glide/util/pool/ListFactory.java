package com.bumptech.glide.util.pool;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Glide's list factory: makes the lists of the list pool. */
public final class ListFactory<T> implements FactoryPools.Factory<List<T>> {
    @Override
    public List<T> create() {
        return new ArrayList<>();
    }
}
