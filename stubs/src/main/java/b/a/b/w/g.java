package b.a.b.w;

import com.android.volley.toolbox.HurlStack;

/** Stand-in for Volley's HTTP stack, handing on to com.android.volley.toolbox.HurlStack. */
public class g extends HurlStack {
}
