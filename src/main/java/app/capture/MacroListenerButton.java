/*
 * Passes a click on its view to the activity's shared control handler as the "MACRO" action, with
 * no key code or tap mode.
 */
package app.capture;

import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class MacroListenerButton implements View.OnClickListener {
    public final WebPlayerActivity activity;

    public MacroListenerButton(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public void onClick(View v) {
        WebPlayerActivity.handleControlAction(activity, v, "MACRO", null, null);
    }
}
