/*
 * Passes a click to the activity's shared control handler with no action name, key code "88" and
 * tap mode "TAP_MODE_NORMAL".
 */
package app.capture;

import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class NormalTapListener implements View.OnClickListener {

    public final WebPlayerActivity activity;

    public NormalTapListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public void onClick(View v) {
        WebPlayerActivity.handleControlAction(activity, v, null, "88", "TAP_MODE_NORMAL");
    }
}
