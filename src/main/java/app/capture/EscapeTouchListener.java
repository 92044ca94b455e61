/*
 * Turns the button's touch down and touch up into matching key-down and key-up calls on the
 * activity's controller; any other touch action sends nothing.
 */
package app.capture;

import android.view.MotionEvent;
import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

/** The move pad's Esc button: Esc (88) is down while the button is held. */
public class EscapeTouchListener implements View.OnTouchListener {
    public final WebPlayerActivity activity;

    public EscapeTouchListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.controller.sendKeyDown("88");
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.controller.sendKeyUp("88");
        }
        // Returning true claims the whole gesture, so the ACTION_UP that releases the key reaches
        // this listener even when the finger drifts.
        return true;
    }
}
