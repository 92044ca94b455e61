/*
 * Dialog button handler that opens the app's web address, read from a string resource, with a VIEW
 * intent so that the system picks an app to show it.
 */
package app.capture;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lss.luccisan.R;

import systems.calnerio.rpgmakermv.SplashActivity;

public class SplashOkListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public SplashOkListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.app_web))));

    }
}
