package app.support.util.io;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Reads and writes the app's text files, one line an entry. */
public final class TextFiles {
    private TextFiles() {
    }

    /** The file's lines, or null when it doesn't exist or can't be read. */
    public static ArrayList<String> readLines(String dir, String name) {
        File file = new File(dir, name);
        if (!file.isFile()) {
            return null;
        }
        try {
            return read(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /** The asset's lines; none when it can't be read. */
    public static ArrayList<String> readAssetLines(Context context, String name) {
        try {
            return read(context.getAssets().open(name));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /** Writes each line followed by a new line, after what the file holds when append is set. */
    public static void writeLines(String dir, String name, ArrayList<String> lines, boolean append) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, name), append), StandardCharsets.UTF_8)) {
            for (String line : lines) {
                out.write(line);
                out.write("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Opens the text file in another app; throws when the file isn't there. */
    public static void openFile(Activity activity, File file) throws IOException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "text/plain");
        activity.startActivity(intent);
    }

    private static ArrayList<String> read(InputStream in) throws IOException {
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }
}
