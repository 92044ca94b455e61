/*
 * When a dialog closes, reapplies the activity's stored systemUiFlags to its window's decor view,
 * setting system UI visibility back to that saved value.
 */
package app.capture;

import android.content.DialogInterface;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class RestoreUiListener implements DialogInterface.OnDismissListener {
    public final WebPlayerActivity activity;

    public RestoreUiListener(WebPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.getWindow().getDecorView().setSystemUiVisibility(activity.systemUiFlags);
    }
}
