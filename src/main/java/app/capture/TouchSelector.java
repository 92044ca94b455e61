package app.capture;

import android.view.MotionEvent;
import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

/**
 * Turns a drag on the view into at most one held key, pressed and released through
 * activity.controller.
 */
public class TouchSelector implements View.OnTouchListener {
	public final WebPlayerActivity activity;

	public float pivotX;
	public float pivotY;

	public float touchX;
	public float touchY;

	public String activeCode;

	public String upperCode;
	public String leftCode;
	public String lowerCode;
	public String rightCode;

	// Constructor
	public TouchSelector(final WebPlayerActivity activity) {
		this.activity = activity;
		// Default codes. The fields are public, so callers may reassign them.
		upperCode = "104";
		rightCode = "102";
		lowerCode = "98";
		leftCode = "100";
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		// Every action but down, up and move is consumed without changing the key.
		if (action != MotionEvent.ACTION_DOWN) {
			if (action != MotionEvent.ACTION_UP) {
				if (action != MotionEvent.ACTION_MOVE) {
					return true;
				}
			} else {
				activity.controller.sendKeyUp(activeCode);
				activeCode = null;
				return true;
			}
		} else {
			// The pivot is read only on down, and moves reuse it.
			pivotX = view.getPivotX();
			pivotY = view.getPivotY();
		}

		touchX = event.getX();
		touchY = event.getY();

		// The reference point lies straight above the pivot at y 0, so the angle below is measured
		// from vertical.
		updateSelection(pivotX, pivotY, pivotX, 0, touchX, touchY);

		return true;
	}

	// Helper functions
	public final void updateSelection(
			final float pivotX,
			final float pivotY,
			final float pointX,
			final float pointY,
			final float touchX,
			final float touchY
			) {
		// Calculate distance
		final float dx = touchX - pivotX;
		final float dy = touchY - pivotY;
		final double distance = Math.sqrt(dx * dx + dy * dy);

		// If inside dead zone
		if (distance < pivotX / 4) {
			if (activeCode != null) {
				activity.controller.sendKeyUp(activeCode);
				activeCode = null;
				}
			return;
			}

		// Get angle difference
		final float p1 = pivotX - touchX;
		final float p2 = pointX - pivotX;
		final float p3 = touchX - pointX;
		final float p4 = pivotY - touchY;
		final float p5 = pointY - pivotY;
		final double q1 = (p3 * pivotY)+(p1 * pointY)+(p2 * touchY);
		final double q2 = (p4 * p5)+(p2 * p1);
		// With pointX equal to pivotX this reduces to atan(dx / dy), e.g. dx 30 and dy -100 give
		// about -16.7 degrees. dy 0 gives plus or minus 90.
		final double angle = Math.atan(q1 / q2) * 180 / Math.PI;

		// Run check for keys
		String nextCode = null;
		// Within 35 degrees of vertical picks the upper or lower code, and beyond 55 picks a side
		// code. Between 35 and 55 no key is picked, releasing any held one. Side codes swap
		// between halves because dy's sign flips the angle's sign.
		if (touchY < pivotY) {
			if (angle > -35 && angle < 35) {
				nextCode = upperCode;
			} else if (angle < 0) {
				if (angle < -55)
					nextCode = rightCode;
			} else if (angle > 0) {
				if (angle > 55)
					nextCode = leftCode;
			}
		} else {
			if (angle > -35 && angle < 35) {
				nextCode = lowerCode;
			} else if (angle < 0) {
				if (angle < -55)
					nextCode = leftCode;
			} else if (angle > 0) {
				if (angle > 55)
					nextCode = rightCode;
			}
		}

		// Update active key
		if (activeCode == null) {
			// If not empty, make it the active key and press it
			if (nextCode != null) {
				activeCode = nextCode;
				activity.controller.sendKeyDown(activeCode);
			}
		} else {
			// If the next key is empty, release the active key
			if (nextCode == null) {
				activity.controller.sendKeyUp(activeCode);
				activeCode = null;
			} else {
				// If the key changes, release the old one and press the new one
				if (!activeCode.equals(nextCode)) {
					activity.controller.sendKeyUp(activeCode);
					activeCode = nextCode;
					activity.controller.sendKeyDown(activeCode);
				}
			}
		}
	}
}
