/*
 * This dialog extends the platform android.app.AlertDialog, unlike AppCompat's AlertDialog, which
 * extends AppCompatDialog.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for AppCompat's alert dialog (see AppCompatActivity), on android.app.AlertDialog. The
 * Builder keeps the message, the two buttons and the dismiss listener, and create() makes the
 * dialog from them.
 */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setMessage(message);
            dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            dialog.setOnDismissListener(dismissListener);
            return dialog;
        }
    }
}
