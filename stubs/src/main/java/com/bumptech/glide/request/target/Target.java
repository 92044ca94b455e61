package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

/** Stand-in for Glide's target type, with the members that the target base implements. */
public interface Target<T> {
    void onStart();

    void setRequest(Request request);

    void removeCallback(SizeReadyCallback callback);

    void onStop();

    void onLoadStarted(Drawable placeholder);

    void getSize(SizeReadyCallback callback);

    void onDestroy();

    void onLoadFailed(Drawable placeholder);

    Request getRequest();
}
