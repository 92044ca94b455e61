package com.bumptech.glide.load.engine;

/** Stand-in for Glide's disk cache strategy; ALL is the strategy that the guide asks for. */
public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
}
