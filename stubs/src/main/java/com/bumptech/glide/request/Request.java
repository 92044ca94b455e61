package com.bumptech.glide.request;

/** Stand-in for Glide's request type, which targets keep. */
public interface Request {
}
