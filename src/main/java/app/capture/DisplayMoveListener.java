/*
 * Passes a click on its view to the activity's shared control handler as the "DISPLAY_MOVE_BUTTON"
 * action, with no key code or tap mode.
 */
package app.capture;

import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class DisplayMoveListener implements View.OnClickListener {


    public final WebPlayerActivity activity;

    public DisplayMoveListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public void onClick(View v) {
        WebPlayerActivity.handleControlAction(activity, v, "DISPLAY_MOVE_BUTTON", null, null);
    }
}
