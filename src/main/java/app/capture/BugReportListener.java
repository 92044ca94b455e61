/*
 * Forwards each click to WebPlayerActivity.handleControlAction as the BUG_REPORT action, passing
 * the held activity and clicked view and null for both remaining arguments.
 */
package app.capture;

import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class BugReportListener implements View.OnClickListener {
    public final WebPlayerActivity activity;

    public BugReportListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public void onClick(View v) {
        WebPlayerActivity.handleControlAction(activity, v, "BUG_REPORT", null, null);
    }
}
