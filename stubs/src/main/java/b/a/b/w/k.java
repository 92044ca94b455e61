package b.a.b.w;

import b.a.b.p;

import com.android.volley.toolbox.StringRequest;

/** Stand-in for Volley's string request, handing on to StringRequest. */
public class k extends StringRequest {
    public k(int method, String url, p.b_2<String> listener, p.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }
}
