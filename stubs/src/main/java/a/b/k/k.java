package a.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for AppCompat's alert dialog (not served here), on android.app.AlertDialog. The
 * builder a_2 keeps its settings in a_4, and a() makes the dialog from them.
 */
public class k extends AlertDialog {
    protected k(Context context) {
        super(context);
    }

    public static class a_2 {
        public final b_2 a_4 = new b_2();
        public final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public k a() {
            k dialog = new k(context);
            dialog.setMessage(a_4.h);
            dialog.setButton(BUTTON_POSITIVE, a_4.i, a_4.k);
            dialog.setButton(BUTTON_NEGATIVE, a_4.l, a_4.n);
            dialog.setOnDismissListener(a_4.t);
            return dialog;
        }
    }

    /** The builder's settings: h message, i and k positive button, l and n negative, t dismiss. */
    public static class b_2 {
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
        public DialogInterface.OnDismissListener t;
    }
}
