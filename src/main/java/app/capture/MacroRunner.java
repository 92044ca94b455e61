/*
 * Runs a clicked macro's lines against the game through the activity's controller; it is the
 * listener that the macro list calls. runScript joins the lines into one script and evaluates it
 * at once. runCommands joins them with commas and replays each one as a key press on a background
 * thread. Both calls first run the activity's removeSideViews.
 */
package app.capture;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class MacroRunner implements MacroAdapter.MacroListener {
    public final WebPlayerActivity activity;

    @Override
    public void runScript(ArrayList<String> macros, final String message) {
        String commands = "";
        for(int i = 0; i < macros.size(); i++) {
            commands = commands + macros.get(i);
        }
        activity.removeSideViews();
        activity.controller.runScript(commands);
        // A toast appears only when the macro header had a message parameter.
        if (message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void runCommands(ArrayList<String> macros, final String delay) {
        {
            String commands = "";
            for(int i = 0; i < macros.size(); i++) {
                // The lines are joined with commas and split again in the task, so a comma inside
                // a line also splits it. The trailing comma is cut off before execution; Math.max
                // keeps an empty macro from giving a negative end index.
                commands = commands + macros.get(i) + ",";
            }
            activity.removeSideViews();
            // Started on the thread-pool executor, so it can run alongside other AsyncTasks
            // instead of queuing on the default serial executor.
            new AsyncTask<String, String, Void>() {

                private long curDelay;

                @Override
                protected Void doInBackground(String[] args) {


                    // args[1] is the row's delay string, "100" unless the header set one; a
                    // non-numeric value throws NumberFormatException here.
                    curDelay = Long.parseLong(args[1]);
                    for (String commandStr: args[0].split(",")) {
                        // A "<script>" item is evaluated directly without its 8-character prefix,
                        // then the loop pauses 50 ms; the macro delay is not applied after it.
                        if (commandStr.startsWith("<script>")) {
                            activity.controller.runScript(commandStr.substring(8));
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else if (commandStr.length() > 0) {
                            // Any other non-empty item is a key code: key-down now, key-up 50 ms
                            // later, then the macro delay. With "38,38" and delay 100, the
                            // sequence is down, 50 ms, up, 100 ms, down, 50 ms, up, 100 ms.
                            publishProgress("1", commandStr);
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // A null first element marks a key-up for onProgressUpdate.
                            publishProgress(null, commandStr);
                            try {
                                Thread.sleep(curDelay);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    return null;
                }

                @Override
                protected void onProgressUpdate(String[] args) {
                    super.onProgressUpdate(args);
                    // Runs on the UI thread, so the controller's key calls reach the WebView from
                    // that thread.
                    if (args[0] != null) {
                        activity.controller.sendKeyDown(args[1]);
                    } else {
                        activity.controller.sendKeyUp(args[1]);

                    }

                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {commands.substring(0, Math.max(0, commands.length() - 1)), delay});

        }
    }

    public MacroRunner(WebPlayerActivity webPlayerActivity) {
        activity = webPlayerActivity;
    }

}
