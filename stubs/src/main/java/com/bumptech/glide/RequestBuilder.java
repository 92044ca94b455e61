package com.bumptech.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Glide's image load (see Glide): decodes a file:///android_asset/ image with
 * BitmapFactory and shows it; an image that can't be read leaves the view empty.
 */
public final class RequestBuilder {
    public final Context context;
    public final Uri uri;
    public DiskCacheStrategy strategy;

    RequestBuilder(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        strategy = diskCacheStrategy;
        return this;
    }

    public void into(ImageView view) {
        String asset = uri.getPath().substring("/android_asset/".length());
        try (InputStream in = context.getAssets().open(asset)) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            view.setImageDrawable(null);
        }
    }
}
