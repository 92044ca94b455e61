/*
 * Passes a click on its view to the activity's shared control handler as the "HIDE" action, with
 * no key code or tap mode.
 */
package app.capture;

import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class HideListener implements View.OnClickListener {

    public final WebPlayerActivity activity;

    public HideListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public void onClick(View v) {
        WebPlayerActivity.handleControlAction(activity, v, "HIDE", null, null);
    }
}
