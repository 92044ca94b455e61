package app.capture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lss.luccisan.R;

public class GrowClickListener implements View.OnClickListener {
	public final SelectionState state;

	public GrowClickListener(final SelectionState state) {
		this.state = state;
	}

	@Override
	public void onClick(View v) {
		// Find select text box
		final View layout = state.activity.findViewById(R.id.layout_capture);
		// Relies on the tag set by a span click.
		final TextView resultBox = (TextView) ((ViewGroup) layout).findViewById(R.id.selected_text);

		// Get selected string
		final String fullResult = resultBox.getTag().toString();

		// Adjust visibleLength and crop the resulting string
		if (state.visibleLength < fullResult.length()) {
			// Growth stops at the tag's full length, so the substring never runs past the end.
			state.visibleLength += 1;
			final String crop = fullResult.substring(0, state.visibleLength);

			// Put crop in view
			resultBox.setText(crop);
		}
	}

}
