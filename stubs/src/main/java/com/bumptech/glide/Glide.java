package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for Glide's entry point: the registry serves Glide, but Debian's aapt can't link the
 * resources of its AndroidX dependencies. with(context).load(uri) gives the image load.
 */
public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
