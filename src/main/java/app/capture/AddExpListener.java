/*
 * Forwards each click to WebPlayerActivity.handleControlAction as the ADD_PARTY_EXP action,
 * passing the held activity and clicked view and null for both remaining arguments.
 */
package app.capture;

import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class AddExpListener implements View.OnClickListener {
    public final WebPlayerActivity activity;

    public AddExpListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public void onClick(View v) {
        WebPlayerActivity.handleControlAction(activity, v, "ADD_PARTY_EXP", null, null);
    }
}
