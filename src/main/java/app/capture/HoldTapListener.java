/*
 * Passes a click to the activity's shared control handler with no action name, key code "67" and
 * tap mode "TAP_MODE_HOLD".
 */
package app.capture;

import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class HoldTapListener implements View.OnClickListener {

    public final WebPlayerActivity activity;

    public HoldTapListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public void onClick(View v) {
        WebPlayerActivity.handleControlAction(activity, v, null, "67", "TAP_MODE_HOLD");
    }
}
