/*
 * Shows the captured text log in a ListView and, on a tap, loads the tapped entry into the capture
 * panel for per-character selection. The adapter keeps the list it is given rather than a copy, so
 * entries the caller adds to that list appear after refresh. An empty list is filled from
 * game_log.txt at construction; a non-empty one is saved to that file instead. The listener field,
 * set from outside, decides whether taps do anything.
 */
package app.capture;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lss.luccisan.R;

import java.util.ArrayList;

import app.support.util.io.AppStorage;

public class LogAdapter extends BaseAdapter {

    public OnEntrySelectedListener listener;
    public ArrayList<String> entries;

    public LogAdapter(String directory, ArrayList<String> entries) {
        this.entries = entries;
        // The fill happens in place, so the caller's list sees the loaded entries too; a null read
        // leaves it empty.
        if (entries.size() == 0) {
            ArrayList<String> lines = AppStorage.INSTANCE.readLines(directory, "game_log.txt");
            if (lines != null) {
                entries.addAll(lines);
            }
        } else {
            AppStorage.INSTANCE.writeLines(directory, "game_log.txt", entries, false);
        }
    }

    /** Redraws the list with the text captured since it was built. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int i) {
        return entries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LogHolder holder;

        if (view != null) {
            holder = (LogHolder) view.getTag();
            holder.textView = (TextView) view.findViewById(R.id.content);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_log_list_item, null);
            holder = new LogHolder();
            holder.textView = (TextView) view.findViewById(R.id.content);

            view.setTag(holder);
            // Set once per inflated view; at tap time it reads the holder from the tag, so a
            // recycled row acts on the entry it shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogHolder logHolder = (LogHolder) view.getTag();
                    // The field is read at tap time, so setting or clearing listener after rows
                    // exist still takes effect.
                    OnEntrySelectedListener currentListener = listener;
                    // Taps do nothing until a listener is set. The listener must be a
                    // SelectionState, or the cast throws ClassCastException.
                    if (currentListener != null) {
                        // Show the entry in the capture panel with one clickable span per character.
                        String text = logHolder.text;
                        SelectionState capture = (SelectionState) currentListener;
                        capture.text = text;
                        ViewGroup captureLayout = (ViewGroup) capture.activity.findViewById(R.id.layout_capture);
                        TextView captureText = (TextView) captureLayout.findViewById(R.id.capture_text);
                        ((TextView) captureLayout.findViewById(R.id.selected_text))
                                .setOnClickListener(new CopyClickListener(capture));
                        SpannableString spannable = new SpannableString(text);
                        // One span per character index: "abc" gets spans over 0-1, 1-2 and 2-3.
                        // capture.text is the same string as text, so the lengths match.
                        for (int index = 0; index < capture.text.length(); index++) {
                            SelectionSpan span = new SelectionSpan(capture);
                            spannable.setSpan(span, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // LinkMovementMethod lets captureText pass touches on to clickable spans
                        // in its text.
                        captureText.setMovementMethod(LinkMovementMethod.getInstance());
                        captureText.setText(spannable, TextView.BufferType.SPANNABLE);
                        // Like the copy listener, the shrink and grow listeners are made anew on
                        // each tap and bound to this capture.
                        captureLayout.findViewById(R.id.text_count_down)
                                .setOnClickListener(new ShrinkClickListener(capture));
                        captureLayout.findViewById(R.id.text_count_up)
                                .setOnClickListener(new GrowClickListener(capture));
                    }
                }
            });
        }
        // Position and text are set again on every bind, since the tap handler reads them from the
        // holder.
        holder.position = i;
        holder.text = entries.get(i);
        holder.textView.setText(holder.text);
        return view;
    }

    /**
     * Declares no methods. It only marks listeners, and clicks cast it to SelectionState.
     */
    public interface OnEntrySelectedListener {
    }

    public static class LogHolder {
        public int position;
        public String text;
        public TextView textView;
    }
}
