/*
 * Turns the button's touch down and touch up into matching key-down and key-up calls on the
 * activity's controller; any other touch action sends nothing.
 */
package app.capture;

import android.view.MotionEvent;
import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

/** The move pad's C button: C (67) is down while the button is held. */
public class CTouchListener implements View.OnTouchListener {
    public final WebPlayerActivity activity;

    public CTouchListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.controller.sendKeyDown("67");
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.controller.sendKeyUp("67");
        }
        // Returning true claims the gesture on every event, so the later ACTION_UP is delivered
        // here and the key is released.
        return true;
    }
}
