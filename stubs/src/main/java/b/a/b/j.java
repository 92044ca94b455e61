package b.a.b;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;

import java.util.concurrent.BlockingQueue;

/** Stand-in for Volley's network dispatcher thread, handing on to com.android.volley. */
public class j extends NetworkDispatcher {
    /** The quit flag: set it, then interrupt(), and the thread ends. */
    public volatile boolean f;

    public j(BlockingQueue<Request<?>> queue, Network network, Cache cache, ResponseDelivery delivery) {
        super(queue, network, cache, delivery);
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
