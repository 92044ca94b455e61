package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AppCompat's activity base: the registry serves AppCompat, but Debian's aapt can't
 * link the resources of its AndroidX dependencies. The app's screens call only what
 * android.app.Activity already has.
 */
public class AppCompatActivity extends Activity {
}
