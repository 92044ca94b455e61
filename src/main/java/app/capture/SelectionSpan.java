package app.capture;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lss.luccisan.R;

/**
 * Class to be hooked to the selection span
 */
public class SelectionSpan extends ClickableSpan {
	public final SelectionState state;

	// Constructor
	public SelectionSpan(final SelectionState state) {
		this.state = state;
	}

	@Override
	public void onClick(View v) {
		// Get starting index
		final TextView text = (TextView) v;
		final Spanned str = (Spanned) text.getText();
		// The span must be attached to this text. Its start indexes into state.text, so both must
		// share offsets.
		final int start = str.getSpanStart(this);

		// Store starting index
		state.selectionStart = start;

		// Find select text box
		final ViewGroup layout = (ViewGroup) v.getParent();
		// The selected_text box must sit in the clicked view's parent.
		final TextView resultBox = (TextView) layout.findViewById(R.id.selected_text);

		// Get selected string
		final String fullResult = state.text.substring(start);

		// Store selected string as tag
		resultBox.setTag(fullResult);

		// Crop the resulting string
		final String crop;
		// The full remainder stays in the tag so the shrink and grow listeners can re-crop it. The
		// box shows only visibleLength characters.
		if (fullResult.length() > state.visibleLength) {
			crop = fullResult.substring(0, state.visibleLength);
		} else {
			crop = fullResult;
		}

		// Put crop in view
		resultBox.setText(crop);
	}
}
