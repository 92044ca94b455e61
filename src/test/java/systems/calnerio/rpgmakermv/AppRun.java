package systems.calnerio.rpgmakermv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app's screens the way Android and the app itself do. */
public final class AppRun {
    private AppRun() {
    }

    /** SplashActivity, started from the manifest's launcher entry. */
    public static SplashActivity splash() throws ClassNotFoundException {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (SplashActivity) Robolectric.buildActivity(type, launch).setup().get();
    }

    /** Taps the view and runs what the tap posts. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the activity's last startActivity named, started with that intent. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        return Robolectric.buildActivity(type, intent);
    }

    /** The game screen, from the splash screen's WebGL or Canvas button. */
    public static ActivityController<WebPlayerActivity> game(int button) throws ClassNotFoundException {
        SplashActivity splash = splash();
        tap(splash, button);
        return next(splash, WebPlayerActivity.class).setup();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the main looper for the given real time, while background tasks go on. */
    public static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
