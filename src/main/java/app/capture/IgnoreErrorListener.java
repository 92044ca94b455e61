package app.capture;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The version request's error listener: a failed request is ignored.
 */
public class IgnoreErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
