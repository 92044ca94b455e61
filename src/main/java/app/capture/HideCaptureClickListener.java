/*
 * Hides the capture layout, found by id on the given activity, whenever the view this listener is
 * attached to is clicked.
 */
package app.capture;

import android.view.View;
import android.view.ViewGroup;

import com.lss.luccisan.R;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

/**
 * Hides the capture layout when clicked
 */
public class HideCaptureClickListener implements View.OnClickListener {
	public final WebPlayerActivity activity;

	// Constructor
	public HideCaptureClickListener(final WebPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final ViewGroup layout = (ViewGroup) activity.findViewById(R.id.layout_capture);
		// INVISIBLE keeps the layout's space in its parent, unlike GONE.
		layout.setVisibility(View.INVISIBLE);
	}
}
