package b.b.a;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Glide's image load (not served here): decodes a file:///android_asset/ image with
 * BitmapFactory and shows it; an image that can't be read leaves the view empty.
 */
public final class j {
    public final Context context;
    public final Uri uri;
    public b.b.a.o.n.k strategy;

    j(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public j a(b.b.a.o.n.k diskCacheStrategy) {
        strategy = diskCacheStrategy;
        return this;
    }

    public void a(ImageView view) {
        String asset = uri.getPath().substring("/android_asset/".length());
        try (InputStream in = context.getAssets().open(asset)) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            view.setImageDrawable(null);
        }
    }
}
