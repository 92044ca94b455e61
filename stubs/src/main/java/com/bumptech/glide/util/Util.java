package com.bumptech.glide.util;

/** Stand-in for Glide's utilities: the size check that targets use. */
public final class Util {
    /** True when width and height are each above 0 or Integer.MIN_VALUE (the original size). */
    public static boolean isValidDimensions(int width, int height) {
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }
}
