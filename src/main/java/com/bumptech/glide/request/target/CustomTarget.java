package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.util.Util;

/**
 * A base {@link Target} that keeps the request it is given and reports the original size to size callbacks.
 *
 * @param <T> The type of resource that will be returned.
 */
public abstract class CustomTarget<T> implements Target<T> {
    /**
     * Holds the request passed to setRequest; getRequest returns it, and it is null until one is
     * set.
     */
    public Request request;
    public final int width;
    public final int height;

    /**
     * Construction fails with IllegalArgumentException if Util.isValidDimensions rejects
     * Integer.MIN_VALUE for both width and height.
     */
    public CustomTarget() {
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
        }

        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    @Override
    public void onStart() {
        // Do nothing by default.
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public final void removeCallback(SizeReadyCallback callback) {
        // Do nothing, we never retain a reference to the callback.
    }

    @Override
    public void onStop() {
        // Do nothing by default.
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Do nothing by default.
    }

    /**
     * Reports the stored size at once. The callback must be a SingleRequest, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void getSize(SizeReadyCallback callback) {
        ((SingleRequest) callback).onSizeReady(width, height);
    }

    @Override
    public void onDestroy() {
        // Do nothing by default.
    }

    @Override
    public void onLoadFailed(Drawable placeholder) {
        // Do nothing by default.
    }

    @Override
    public final Request getRequest() {
        return request;
    }
}
