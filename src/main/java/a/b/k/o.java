package a.b.k;

import android.content.Context;

import java.util.ArrayList;

import app.support.util.io.TextFiles;

/**
 * The app's config and file helper. v holds the config entries of app_config.txt in u_2, the
 * external files dir, as KEY=value lines.
 */
public final class o {
    public static final o i = new o();

    public String u_2;
    public ArrayList<String> v;

    /** The file's lines, or null when it doesn't exist. */
    public ArrayList<String> c(String dir, String name) {
        return TextFiles.readLines(dir, name);
    }

    /** The asset's lines. */
    public ArrayList<String> b(Context context, String asset) {
        return TextFiles.readAssetLines(context, asset);
    }

    public void a(String dir, String name, ArrayList<String> lines, boolean append) {
        TextFiles.writeLines(dir, name, lines, append);
    }

    /** The file's text, or "" when there is none. */
    public String b(String dir, String name) {
        ArrayList<String> lines = c(dir, name);
        return lines == null ? "" : String.join("\n", lines);
    }

    /** One config entry. */
    public String a(String key, String value) {
        return key + "=" + value;
    }

    /** The key's value, or null when v has no such entry. */
    public String d(String key) {
        int index = indexOf(key);
        return index < 0 ? null : v.get(index).substring(key.length() + 1);
    }

    /** Sets the key's value in v and saves v to app_config.txt. */
    public void d(String key, String value) {
        int index = indexOf(key);
        if (index < 0) {
            v.add(a(key, value));
        } else {
            v.set(index, a(key, value));
        }
        a(u_2, "app_config.txt", v, false);
    }

    private int indexOf(String key) {
        for (int index = 0; index < v.size(); index++) {
            if (v.get(index).startsWith(key + "=")) {
                return index;
            }
        }
        return -1;
    }
}
