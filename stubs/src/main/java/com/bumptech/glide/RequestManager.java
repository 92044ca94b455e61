package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

/** Stand-in for Glide's request manager (see Glide): load(uri) starts an image load. */
public final class RequestManager {
    public final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(context, uri);
    }
}
