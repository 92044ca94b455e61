/*
 * Opens macro.txt from the activity's path in another app on a long press, and shows a toast when
 * that file does not exist yet.
 */
package app.capture;

import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import app.support.util.io.TextFiles;
import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class OpenMacroFileListener implements View.OnLongClickListener {
    public final WebPlayerActivity activity;


    @Override
    public boolean onLongClick(View v) {
        try {
            File file = new File(activity.path, "macro.txt");
            TextFiles.openFile(activity, file);
        } catch (IOException ex) {
            // TextFiles.openFile throws FileNotFoundException when macro.txt is not a file yet,
            // which lands here as an IOException.
            Toast.makeText(activity, "Bạn hãy bấm Macro trước!", Toast.LENGTH_LONG).show();
        }
        // Returning true marks the long press as handled, so the view does not go on to perform a
        // normal click.
        return true;
    }

    public OpenMacroFileListener(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }
}
