/*
 * Feeds a ListView with guide rows from game_guide.txt, each paired with a progress state from
 * game_guide_state.txt in the same directory. When either read gives null, the constructor builds
 * that list (guide text from the app's assets, states all NOT_ACTIVE) and saves it. getView styles
 * each row by its leading tag and colors its background by state. Tapping a jump row scrolls the
 * list to the row it names; tapping any other row advances that row's state and saves the whole
 * state list.
 */
package app.capture;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lss.luccisan.R;

import java.util.ArrayList;

import app.support.util.io.AppStorage;

public class GuideAdapter extends BaseAdapter {

    public final String directory;
    /**
     * Guide text, one entry per row; lines and states share indices, so index i in each belongs to
     * row i.
     */
    public ArrayList<String> lines;
    public ArrayList<String> states;

    public GuideAdapter(Context context, String directory) {
        this.directory = directory;
        lines = AppStorage.INSTANCE.readLines(directory, "game_guide.txt");
        if (lines == null) {
            lines = AppStorage.INSTANCE.readAssetLines(context, "game_guide.txt");
            AppStorage.INSTANCE.writeLines(directory, "game_guide.txt", lines, false);
        }

        states = AppStorage.INSTANCE.readLines(directory, "game_guide_state.txt");
        // A fresh state list gets exactly one NOT_ACTIVE per guide line, so both lists start the
        // same length.
        if (states == null) {
            states = new ArrayList<>();
            for (int i = 0; i < lines.size(); ++i) {
                states.add("NOT_ACTIVE");
            }
            AppStorage.INSTANCE.writeLines(directory, "game_guide_state.txt", states, false);
        }
    }

    @Override
    public int getCount() {
        // The row count comes from states while getView reads lines.get(i), so lines must hold at
        // least as many entries as states.
        return states.size();
    }

    @Override
    public Object getItem(int i) {
        return states.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static class ViewHolder {
        public TextView titleView;
        public ImageView imageView;
        public int position;
        public int type;
        public String text;
    }

    public static int stateColor(String state) {
        if (state.equals("ACTIVE")) {
            // Both colors carry alpha 0x99, so the row background is partly see-through.
            return Color.parseColor("#99FFCB70");
        } else if (state.equals("COMPLETED")) {
            return Color.parseColor("#999CFF70");
        }
        // NOT_ACTIVE and any unknown state give opaque white.
        return Color.WHITE;
    }

    public final String stripTag(String text) {
        // Drops everything up to and including the first '>': "<header>Intro" gives "Intro". With
        // no '>', indexOf is -1 and the whole text comes back.
        int bracketIndex = text.indexOf(">");
        return text.substring(bracketIndex + 1);
    }

    // Returns the text between the tag prefix and the closing '>'.
    public final String extractTagValue(String tag, String text) {
        int bracketIndex = text.indexOf(">");
        // For tag "<jump=" and text "<jump=12>Items" this is substring(6, 8), giving "12";
        // "<jump=>Items" gives an empty string.
        return text.substring(tag.length(), bracketIndex);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_guide_list_item, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.content);
            holder.imageView = (ImageView) view.findViewById(R.id.img);

            view.setTag(holder);
            // Attached only when a row view is inflated; it reads the holder from the view's tag
            // at tap time, so a recycled view acts on the row it shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder.type == 2) {
                        // An empty jump value ends the tap with no scrolling and no state change.
                        if (extractTagValue("<jump=", holder.text).length() == 0) {
                            return;
                        }
                        int jumpHint = Integer.parseInt(extractTagValue("<jump=", holder.text));
                        ListView listView = (ListView)view.getParent();
                        // Jump targets count from 1: <jump=12> selects list position 11. The row's
                        // parent must be the ListView itself for the cast above.
                        listView.setSelection(jumpHint - 1);
                        return;
                    }
                    // Cycles NOT_ACTIVE -> ACTIVE -> COMPLETED -> NOT_ACTIVE.
                    String state = states.get(holder.position);
                    String nextState = "NOT_ACTIVE";
                    if (state.equals("ACTIVE")) {
                        nextState = "COMPLETED";
                    } else if (state.equals("NOT_ACTIVE")) {
                        nextState = "ACTIVE";
                    }
                    // Coloring the tapped view directly shows the new state without waiting for a
                    // redraw; the full states list is then saved.
                    view.setBackgroundColor(stateColor(nextState));
                    states.set(holder.position, nextState);
                    AppStorage.INSTANCE.writeLines(directory, "game_guide_state.txt", states, false);
                }
            });
        } else {
            holder = (ViewHolder) view.getTag();
            holder.titleView = (TextView) view.findViewById(R.id.content);
            holder.imageView = (ImageView) view.findViewById(R.id.img);
        }

        String text = lines.get(i);
        holder.text = text;
        // Recycled views keep the previous row's text and picture, so both are cleared before this
        // row is filled.
        holder.titleView.setText("");
        holder.imageView.setImageDrawable(null);
        // Lines are tagged <header>, <jump=N>, <image> or <video>; anything else is plain text.
        if (text.startsWith("<header>")) {
            text = stripTag(text);
            holder.type = 1;
            holder.titleView.setTextSize(25);
            holder.titleView.setTextColor(Color.parseColor("#FF5A0D"));
            holder.titleView.setText(text);
        } else if (text.startsWith("<jump=")) {
            text = stripTag(text);
            holder.type = 2;
            holder.titleView.setTextSize(21);
            holder.titleView.setTextColor(Color.parseColor("#56ABFF"));
            holder.titleView.setText(text);
        } else if (text.startsWith("<image>")) {
            text = stripTag(text);
            holder.type = 3;
            // Image names are looked up in the game_guide_image assets folder; the text view stays
            // empty for this row.
            Glide.with(view.getContext()).
                    load(Uri.parse("file:///android_asset/game_guide_image/" + text))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
        } else if (text.startsWith("<video>")) {
            text = stripTag(text);
            // Video rows get type 4 but show nothing: text and image stay cleared.
            holder.type = 4;
        } else {
            holder.type = 0;
            holder.titleView.setTextSize(18);
            holder.titleView.setTextColor(Color.parseColor("#000000"));
            holder.titleView.setText(text);
        }

        // The tap handler uses this position to index states.
        holder.position = i;
        view.setBackgroundColor(stateColor(states.get(i)));

        return view;
    }
}
