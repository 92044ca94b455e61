/*
 * Turns a click on the view it is attached to into the activity's back-button handling, as if Back
 * were pressed.
 */
package app.capture;

import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class BackListener implements View.OnClickListener {
    public final WebPlayerActivity activity;

    public BackListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
