/*
 * Moves the touched view along with the finger: a down records where the finger sits relative to
 * the view, and each move sets the view's position from raw screen coordinates plus that offset.
 */
package app.capture;

import android.view.MotionEvent;
import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

/** Drags the move pad with the finger, inside its side view. */
public class MoveTouchListener implements View.OnTouchListener {
    public final WebPlayerActivity activity;
    public float offsetX;
    public float offsetY;

    public MoveTouchListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The offset is kept in raw screen coordinates, so the view does not jump to put its
            // corner under the finger; for example, a view at x 50 touched at raw x 80 stores -30.
            offsetX = v.getX() - event.getRawX();
            offsetY = v.getY() - event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            View parent = (View) v.getParent();
            // Clamps the new position to [0, parent size minus view size]; for example, in a
            // 600-wide parent a 200-wide view stays between 0 and 400, and a wanted x of 450
            // becomes 400.
            v.setX(Math.max(0, Math.min(parent.getWidth() - v.getWidth(), event.getRawX() + offsetX)));
            v.setY(Math.max(0, Math.min(parent.getHeight() - v.getHeight(), event.getRawY() + offsetY)));
        }
        return true;
    }
}
