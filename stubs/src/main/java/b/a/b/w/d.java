package b.a.b.w;

import com.android.volley.toolbox.DiskBasedCache;

/** Stand-in for Volley's disk cache, handing on to DiskBasedCache in the supplied folder. */
public class d extends DiskBasedCache {
    public d(l folder) {
        super(folder);
    }
}
