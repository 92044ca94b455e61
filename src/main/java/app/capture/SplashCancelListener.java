/*
 * Dialog button handler that only dismisses the dialog; it does not keep the splash activity
 * passed to the constructor.
 */
package app.capture;

import android.content.DialogInterface;

import systems.calnerio.rpgmakermv.SplashActivity;

public class SplashCancelListener implements DialogInterface.OnClickListener {


    public SplashCancelListener(SplashActivity splashActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
