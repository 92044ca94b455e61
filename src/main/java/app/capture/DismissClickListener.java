/*
 * Dialog button handler that only closes the dialog it belongs to; the activity passed to the
 * constructor is ignored.
 */
package app.capture;

import android.content.DialogInterface;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(WebPlayerActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
