/*
 * Taps one key in the web game over and over for as long as a button stays tagged. A background
 * loop sends key-down and key-up signals in turn, 50 ms apart. The UI thread passes each signal to
 * the activity's controller. The loop ends after the first key-up that finds the button's tag
 * cleared.
 */
package app.capture;

import android.os.AsyncTask;
import android.view.View;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class BlinkTask extends AsyncTask<Void, Integer, Void> {


    public final WebPlayerActivity activity;
    public final String name;
    public final View view;
    public boolean running = true;

    @Override
    protected Void doInBackground(Void[] args) {
        while (running) {
            publishProgress(1);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            publishProgress(0);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (values[0] == 1) {
            activity.controller.sendKeyDown(name);
        } else {
            activity.controller.sendKeyUp(name);
            // The tag is checked only on key-up, so the loop stops just after a key release rather
            // than while the key is held.
            if (view.getTag() == null) {
                running = false;
            }
        }
    }

    public BlinkTask(WebPlayerActivity webPlayerActivity, String keyCodeStr, View button) {
        activity = webPlayerActivity;
        name = keyCodeStr;
        view = button;
    }
}
