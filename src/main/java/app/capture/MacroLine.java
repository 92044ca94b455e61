/*
 * Parses one macro-file line of the form "type;key=value;key" into a trimmed type and a map of
 * trimmed params. A segment without '=' is stored with an empty value, empty segments are skipped,
 * and a repeated key keeps its last value. Example: " macro_start ; name = Jump ;flag" gives type
 * "macro_start", name "Jump" and flag "".
 */
package app.capture;

import java.util.HashMap;

public class MacroLine {

    public String line;
    public final HashMap<String, String> params;
    public final String type;
    public int index = -1;
    public String getParam(String key) {
        if (params.containsKey(key)){
            return params.get(key);
        }
        return null;
    }
    public MacroLine(String l) {
        line = l;
        params = new HashMap<>();
        String[] contents = line.split(";");
        type = contents[0].trim();
        int start = 1;
        for(int i = start; i < contents.length; i++) {
            if (contents[i].length() == 0) {
                continue;
            }
            int pos = contents[i].indexOf("=");
            String param = pos < 0?contents[i]:contents[i].substring(0, pos);
            String custom = pos < 0?"":(contents[i].substring(pos + 1));
            param = param.trim();
            custom = custom.trim();
            params.put(param, custom);
        }
    }
}
