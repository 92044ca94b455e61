/*
 * Wraps a log redraw as a Runnable: each run looks up the list_log ListView in the activity, casts
 * its adapter to LogAdapter and calls refresh.
 */
package app.capture;

import android.widget.ListView;

import com.lss.luccisan.R;

import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class LogRefreshRunnable implements Runnable {
    public final WebPlayerActivity activity;

    public LogRefreshRunnable(WebPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogAdapter adapter = (LogAdapter) ((ListView) activity.findViewById(R.id.list_log)).getAdapter();
        adapter.refresh();
    }
}
