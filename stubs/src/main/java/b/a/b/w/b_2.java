package b.a.b.w;

import com.android.volley.toolbox.BasicNetwork;

/** Stand-in for Volley's network on an HTTP stack, handing on to BasicNetwork. */
public class b_2 extends BasicNetwork {
    public b_2(g stack) {
        super(stack);
    }
}
