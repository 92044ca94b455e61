package app.support.util.io;

import android.content.Context;

import java.util.ArrayList;

/**
 * The app's config and file helper. config holds the entries of app_config.txt in filesDir, the
 * external files dir, as KEY=value lines.
 */
public final class AppStorage {
    public static final AppStorage INSTANCE = new AppStorage();

    public String filesDir;
    public ArrayList<String> config;

    /** The file's lines, or null when it doesn't exist. */
    public ArrayList<String> readLines(String dir, String name) {
        return TextFiles.readLines(dir, name);
    }

    /** The asset's lines. */
    public ArrayList<String> readAssetLines(Context context, String asset) {
        return TextFiles.readAssetLines(context, asset);
    }

    public void writeLines(String dir, String name, ArrayList<String> lines, boolean append) {
        TextFiles.writeLines(dir, name, lines, append);
    }

    /** The file's text, or "" when there is none. */
    public String readText(String dir, String name) {
        ArrayList<String> lines = readLines(dir, name);
        return lines == null ? "" : String.join("\n", lines);
    }

    /** One config entry. */
    public String configEntry(String key, String value) {
        return key + "=" + value;
    }

    /** The key's value, or null when config has no such entry. */
    public String getConfig(String key) {
        int index = indexOf(key);
        return index < 0 ? null : config.get(index).substring(key.length() + 1);
    }

    /** Sets the key's value in config and saves config to app_config.txt. */
    public void setConfig(String key, String value) {
        int index = indexOf(key);
        if (index < 0) {
            config.add(configEntry(key, value));
        } else {
            config.set(index, configEntry(key, value));
        }
        writeLines(filesDir, "app_config.txt", config, false);
    }

    private int indexOf(String key) {
        for (int index = 0; index < config.size(); index++) {
            if (config.get(index).startsWith(key + "=")) {
                return index;
            }
        }
        return -1;
    }
}
