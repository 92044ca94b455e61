/*
 * Sends one short key press. onPreExecute sends key-down on the UI thread, the background step
 * only sleeps 100 ms, and onPostExecute sends the matching key-up. The game therefore sees the key
 * held for about that long.
 */
package app.capture;

import android.os.AsyncTask;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class DelayedToggleTask extends AsyncTask<Void, Void, Void> {


    public final WebPlayerActivity activity;
    public final String key;

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        activity.controller.sendKeyUp(key);
        super.onPostExecute(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.controller.sendKeyDown(key);
    }

    public DelayedToggleTask(WebPlayerActivity webPlayerActivity, String defaultKey) {
        activity = webPlayerActivity;
        key = defaultKey;
    }
}
