package a.b.k;

import android.app.Activity;

/**
 * Stand-in for AppCompat's activity base (not served here): the app's screens call only what
 * android.app.Activity already has.
 */
public class l extends Activity {
}
