/*
 * Resets the side view's scroll position so that the top of its content is visible again.
 */
package app.capture;

import android.view.View;
import android.view.ViewGroup;

import com.lss.luccisan.R;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

/** Scrolls the EMERGENCY side view to its top, where the newest message is. */
public class EmergencyScrollRunnable implements Runnable {
    public final WebPlayerActivity activity;

    public EmergencyScrollRunnable(WebPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The side view is found by its "side_view" tag inside the parent of the control column,
        // not by an id; when no side view is open, nothing is scrolled.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.game_control_btn_layout).getParent();
        View sideView = root.findViewWithTag("side_view");
        if (sideView != null) {
            sideView.scrollTo(0, 0);
        }
    }
}
