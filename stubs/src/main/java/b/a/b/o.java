package b.a.b;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Volley's request queue with its parts in view: c the cache queue, d the network
 * queue, e the cache, f the network, g the delivery on the main looper, h the four network
 * dispatchers and i the cache dispatcher, which the owner starts. Hands on to com.android.volley.
 */
public class o {
    public final PriorityBlockingQueue<Request<?>> c = new PriorityBlockingQueue<>();
    public final PriorityBlockingQueue<Request<?>> d = new PriorityBlockingQueue<>();
    public final Cache e;
    public final Network f;
    public final ResponseDelivery g = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
    public final j[] h = new j[4];
    public b.a.b.d i;
    private final AtomicInteger sequence = new AtomicInteger();

    public o(Cache cache, Network network) {
        e = cache;
        f = network;
    }

    /** Queues the request: the cache queue when it may be cached, else the network queue. */
    public <T> Request<T> a(Request<T> request) {
        request.setSequence(sequence.incrementAndGet());
        request.addMarker("add-to-queue");
        (request.shouldCache() ? c : d).add(request);
        return request;
    }
}
