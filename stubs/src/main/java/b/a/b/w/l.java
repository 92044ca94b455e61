package b.a.b.w;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/** Stand-in for Volley's cache-folder supplier: the "volley" folder in the app's cache dir. */
public class l implements DiskBasedCache.FileSupplier {
    public final Context context;

    public l(Context context) {
        this.context = context;
    }

    @Override
    public File get() {
        return new File(context.getCacheDir(), "volley");
    }
}
