package com.bumptech.glide.request;

import com.bumptech.glide.request.target.SizeReadyCallback;

/** Stand-in for Glide's single request: a request that takes the target's size. */
public interface SingleRequest extends Request, SizeReadyCallback {
    void onSizeReady(int width, int height);
}
