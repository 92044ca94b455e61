/*
 * Passes a click on its view to the activity's shared control handler as the "VIEW_GAME_TEXT"
 * action, with no key code or tap mode.
 */
package app.capture;

import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class ViewGameTextListener implements View.OnClickListener {
    public final WebPlayerActivity activity;
    public ViewGameTextListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }
    @Override
    public void onClick(View v) {
        WebPlayerActivity.handleControlAction(activity, v, "VIEW_GAME_TEXT", null, null);
    }
}
