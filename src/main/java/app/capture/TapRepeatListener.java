/*
 * Passes a click to the activity's shared control handler with no action name, key code "13" and
 * tap mode "TAP_MODE_REPEAT".
 */
package app.capture;

import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class TapRepeatListener implements View.OnClickListener {


    public final WebPlayerActivity activity;

    public TapRepeatListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public void onClick(View v) {
        WebPlayerActivity.handleControlAction(activity, v, null, "13", "TAP_MODE_REPEAT");
    }
}
