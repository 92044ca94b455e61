/*
 * A Robolectric shadow for WebView that adds each evaluated script to a static list, shared by
 * every WebView and every test in the JVM, and still passes the call on, so the stock shadow's
 * last-evaluated script is kept; down and up build the key scripts that a test can look for in the
 * list.
 */
package systems.calnerio.rpgmakermv;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Keeps every script that a WebView is asked to evaluate, in order. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public static final List<String> SCRIPTS = new CopyOnWriteArrayList<>();

    @Override
    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        SCRIPTS.add(script);
        super.evaluateJavascript(script, callback);
    }

    public static String down(String key) {
        return "Input._onKeyDown({altKey:false,ctrlKey:false,keyCode:" + key + "});";
    }

    public static String up(String key) {
        return "Input._onKeyUp({altKey:false,ctrlKey:false,keyCode:" + key + "});";
    }
}
