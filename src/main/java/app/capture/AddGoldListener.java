/*
 * Forwards each click to WebPlayerActivity.handleControlAction as the ADD_GOLD action, passing the
 * held activity and clicked view and null for both remaining arguments.
 */
package app.capture;

import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class AddGoldListener implements View.OnClickListener {
    public final WebPlayerActivity activity;

    public AddGoldListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public void onClick(View v) {
        WebPlayerActivity.handleControlAction(activity, v, "ADD_GOLD", null, null);
    }
}
