package b.a.b;

import com.android.volley.Cache;
import com.android.volley.CacheDispatcher;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;

import java.util.concurrent.BlockingQueue;

/** Stand-in for Volley's cache dispatcher thread, handing on to com.android.volley. */
public class d extends CacheDispatcher {
    /** The quit flag: set it, then interrupt(), and the thread ends. */
    public volatile boolean f;

    public d(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue, Cache cache, ResponseDelivery delivery) {
        super(cacheQueue, networkQueue, cache, delivery);
    }

    @Override
    public void interrupt() {
        // Volley's loop ends on an interrupt only after quit(), which interrupts again.
        if (f) {
            f = false;
            quit();
        } else {
            super.interrupt();
        }
    }
}
