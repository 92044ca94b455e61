package b.b.a;

import android.content.Context;
import android.net.Uri;

/** Stand-in for Glide's entry point (not served here): b(context).a(uri) gives the image load. */
public final class b_2 {
    public final Context context;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 b(Context context) {
        return new b_2(context);
    }

    public j a(Uri uri) {
        return new j(context, uri);
    }
}
