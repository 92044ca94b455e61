/*
 * Dialog button handler that keeps an activity and, whichever button is pressed, passes it to
 * WebPlayerActivity.callSuperBackPressed.
 */
package app.capture;

import android.content.DialogInterface;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final WebPlayerActivity activity;

    public ConfirmClickListener(WebPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebPlayerActivity.callSuperBackPressed(activity);
    }
}
