package com.bumptech.glide.util.pool;

/** Stand-in for Glide's state verifier: DefaultStateVerifier keeps a pooled object's released flag. */
public abstract class StateVerifier {
    public static final class DefaultStateVerifier extends StateVerifier {
        public volatile boolean isReleased;
    }
}
