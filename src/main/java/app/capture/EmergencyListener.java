/*
 * Passes a click on its view to the activity's shared control handler as the "EMERGENCY" action,
 * with no key code or tap mode.
 */
package app.capture;

import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class EmergencyListener implements View.OnClickListener {
    public final WebPlayerActivity activity;

    public EmergencyListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public void onClick(View v) {
        WebPlayerActivity.handleControlAction(activity, v, "EMERGENCY", null, null);
    }
}
