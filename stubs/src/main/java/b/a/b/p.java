package b.a.b;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Stand-in for Volley's response listener types, handing on to com.android.volley.Response. */
public class p {
    /** The listener that gets a successful response. */
    public interface b_2<T> extends Response.Listener<T> {
    }

    /** The error listener; an error is dropped unless an implementation says otherwise. */
    public interface a_2 extends Response.ErrorListener {
        @Override
        default void onErrorResponse(VolleyError error) {
        }
    }
}
