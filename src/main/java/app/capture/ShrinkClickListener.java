package app.capture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lss.luccisan.R;

public class ShrinkClickListener implements View.OnClickListener {
	public final SelectionState state;

	public ShrinkClickListener(final SelectionState state) {
		this.state = state;
	}

	@Override
	public void onClick(View v) {
		// Find select text box
		final View layout = state.activity.findViewById(R.id.layout_capture);
		// Relies on the tag set by a span click; before one, getTag returns null and this throws.
		final TextView resultBox = (TextView) ((ViewGroup) layout).findViewById(R.id.selected_text);

		// Get selected string
		final String fullResult = resultBox.getTag().toString();

		// Adjust visibleLength and crop the resulting string
		if (state.visibleLength > 1) {
			state.visibleLength -= 1;
			final String crop = fullResult.substring(0, Math.min(state.visibleLength, fullResult.length()));

			// Put crop in view
			resultBox.setText(crop);
		}
	}

}
