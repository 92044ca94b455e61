/*
 * Loads macro definitions from a text file and shows them as clickable list rows. The constructor
 * reads macro.txt from the given directory, or copies in the bundled asset of the same name if no
 * file is there. It then parses the file line by line with a small state machine into three
 * tables: define macros (whole-line substitutions), value replacements (used for row colors) and
 * macros keyed by their header line. getView binds each row to the macro whose index equals the
 * row position. A row click hands that macro's lines to the listener, as a script or as timed
 * commands depending on the header's type parameter.
 */
package app.capture;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lss.luccisan.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.support.util.io.TextFiles;

public class MacroAdapter extends BaseAdapter {

    /**
     * Keys are the header MacroLine objects, matched by identity, and HashMap order is not file
     * order, so every lookup by position scans all keys for a matching index.
     */
    public HashMap<MacroLine, ArrayList<String>> macros;
    /**
     * Each start marker of the matching block swaps in a fresh table, so a later block replaces
     * the earlier entries for every line parsed after it.
     */
    public HashMap<String, String> defineMacros = new HashMap<>(), valueReplacements = new HashMap<>();

    /**
     * Receives a clicked macro's lines. runCommands gets the row's delay string, and runScript
     * gets the header's message parameter, which may be null.
     */
    public interface MacroListener {
        void runCommands(ArrayList <String> commands, String delay);
        void runScript(ArrayList<String> commands, String message);
    }

    public MacroAdapter.MacroListener listener;

    public MacroAdapter(Context context, String path) {
        // A null result is treated as a missing file: the bundled asset is read and written into
        // the directory so later runs read that copy.
        ArrayList <String> baseLines = TextFiles.readLines(path, "macro.txt");
        if (baseLines == null) {
            baseLines = TextFiles.readAssetLines(context,"macro.txt");
            TextFiles.writeLines(path, "macro.txt", baseLines, false);
        }
        // Only one of these flags is set at a time: each block takes lines until its own end
        // marker, and start markers are checked only when no block is open.
        boolean inDefineMacros = false;
        boolean inValueReplacement = false;
        boolean inMacro = false;
        MacroLine curMacro = null;
        macros = new HashMap<>();
        // Gives each macro the next index in file order, starting at 0; that index is its list
        // position.
        int count = 0;
        for(int i = 0; i < baseLines.size(); i++) {
            String line = baseLines.get(i);
            // Blank lines and lines starting with "//" are skipped in every state, including
            // inside a block.
            if (line.length() == 0) {
                continue;
            }
            if (line.startsWith("//")) {
                continue;
            }
            // Every remaining line is parsed so that its type (the text before the first ';') can
            // be compared with the markers; for body lines only that check uses the result.
            MacroLine macroLine = new MacroLine(line);
            if (inDefineMacros) {
                if (macroLine.type.equals("macro_define_end")) {
                    inDefineMacros = false;
                } else {
                    // Entries are split at the first '=', so "KEY=a=b" maps KEY to "a=b". A line
                    // with no '=' gives -1 here, and substring(0, -1) then throws
                    // StringIndexOutOfBoundsException.
                    int pos = line.indexOf("=");
                    String search = line.substring(0, pos);
                    String replacement = line.substring(pos + 1);
                    defineMacros.put(search, replacement);
                }
                continue;
            }
            if (inValueReplacement) {
                if (macroLine.type.equals("macro_value_replace_end")) {
                    inValueReplacement = false;
                } else {
                    int pos = line.indexOf("=");
                    String search = line.substring(0, pos);
                    String replacement = line.substring(pos + 1);
                    valueReplacements.put(search, replacement);
                }
                continue;
            }
            if (inMacro) {
                if (macroLine.type.equals("macro_end")) {
                    inMacro = false;
                    curMacro = null;
                } else {
                    // Only a body line equal to a define key as a whole is replaced. Example: with
                    // "jump=90,90" defined, the body line "jump" is stored as "90,90", while
                    // "jump2" stays unchanged.
                    if (defineMacros.containsKey(line)) {
                        macros.get(curMacro).add(defineMacros.get(line));
                    } else {
                        macros.get(curMacro).add(line);
                    }
                }
                continue;
            }
            // Lines outside any block that match none of the start markers are ignored.
            if (macroLine.type.equals("macro_define_start")) {
                defineMacros = new HashMap<>();
                inDefineMacros = true;

            } else if (macroLine.type.equals("macro_value_replace_start")) {
                valueReplacements = new HashMap<>();
                inValueReplacement = true;
            } else if (macroLine.type.equals("macro_start")) {
                // The header line itself becomes the map key and carries the index. getView and
                // the click handler later read its ';'-separated params: name, delay, color, type
                // and message.
                macroLine.index = count;
                macros.put(macroLine, new ArrayList<String>());
                count++;
                curMacro = macroLine;
                inMacro = true;
            }
        }
    }

    @Override
    public int getCount() {
        // Indices run from 0 to count-1 with no gaps, so the size is also the number of rows.
        return macros.size();
    }

    //returns item based on position
    @Override
    public Object getItem(int position) {
        // Keys are unordered, so this scans them all; a position no macro holds returns null.
        for(MacroLine key : macros.keySet()) {
            if (key.index == position) {
                return key;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id because each macro's index is fixed once the constructor
        // finishes.
        return position;
    }


    @Override
    public View getView(int position, View listItemView, ViewGroup parent) {
        // The click listener is attached once per inflated view. It reads the holder from the tag
        // at click time, so a recycled view acts for whichever row it currently shows.
        if (listItemView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            listItemView = inflater.inflate(R.layout.macro_list_item, null);
            listItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder holder = (ViewHolder)v.getTag();
                    if (MacroAdapter.this.listener != null) {

                        for (MacroLine key : macros.keySet()) {
                            // Finds the macro by the holder's index. A header with type=script
                            // sends its lines to runScript along with the message param; any other
                            // type sends them to runCommands along with the row's delay.
                            if (key.index == holder.index) {
                                if (key.getParam("type") != null && key.getParam("type").equals("script")) {
                                    MacroAdapter.this.listener.runScript(macros.get(key), key.getParam("message"));
                                } else {
                                    MacroAdapter.this.listener.runCommands(macros.get(key), holder.delay);
                                }
                                break;
                            }
                        }
                    }
                }
            });
        }
        // New or recycled, the row is bound to the macro at this position.
        {
            // Each bind creates a new holder and replaces the tag, rather than reusing the holder
            // on a recycled view.
            ViewHolder holder = new ViewHolder();
            holder.index = position;
            holder.textView = listItemView.findViewById(R.id.content);
            MacroLine cur = null;
            for(MacroLine macro : macros.keySet()) {
                if (macro.index == position) {
                    cur = macro;
                    break;
                }
            }
            // A position from 0 to getCount()-1 always matches one macro, so cur is set here.
            holder.name = cur.getParam("name");
            holder.textView.setText(holder.name);
            // A missing delay defaults to "100"; it stays a string, and the listener parses it.
            holder.delay = cur.getParam("delay");
            {
                if (holder.delay == null) {
                    holder.delay = "100";
                }
            }
            String code = cur.getParam("color");
            // The color param is a key into the value replacements, not a color. Example:
            // color=red with red=FF0000 gives "#FF0000". A missing or unknown key gives black,
            // "000000". A replacement that is not valid hex makes parseColor throw
            // IllegalArgumentException.
            String colorNum = valueReplacements.containsKey(code)?valueReplacements.get(code):"000000";

            holder.textView.setTextColor(Color.parseColor("#"+colorNum));
            listItemView.setTag(holder);
        }

        return listItemView;
    }

    /**
     * Row state kept in the row view's tag, so the click listener can find the macro index and
     * delay.
     */
    static public class ViewHolder {

        public int index;
        public String delay;
        public String name;
        public TextView textView;


    }
}
