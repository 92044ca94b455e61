package com.bumptech.glide.request.target;

/** Stand-in for Glide's size callback type, which targets are handed. */
public interface SizeReadyCallback {
}
