package app.capture;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Copies the clicked text view's text to the clipboard
 */
public class CopyClickListener implements View.OnClickListener {
	public final SelectionState state;

	// Constructor
	public CopyClickListener(final SelectionState state) {
		this.state = state;
	}

	/**
	 * The clicked view must be a TextView, or the cast throws.
	 */
	@Override
	public void onClick(View v) {
		// Get copy text
		final TextView text = (TextView) v;

		// Send text to clipboard
		final ClipboardManager clipboard = (ClipboardManager) state.activity.getSystemService(
				Context.CLIPBOARD_SERVICE);
		// The view's text serves as both the clip label and the clip content.
		final ClipData textClipData = ClipData.newPlainText(text.getText(), text.getText());
		clipboard.setPrimaryClip(textClipData);
	}
}
