/*
 * Passes a click on its view to the activity's shared control handler as the "MOVE_LAYOUT" action,
 * with no key code or tap mode.
 */
package app.capture;

import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class MoveLayoutListener implements View.OnClickListener {
    public final WebPlayerActivity activity;

    public MoveLayoutListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public void onClick(View v) {
        WebPlayerActivity.handleControlAction(activity, v, "MOVE_LAYOUT", null, null);
    }
}
