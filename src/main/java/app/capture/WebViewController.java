/*
 * Wraps the game's WebView. It turns on JavaScript, storage and file access, and installs clients
 * that log page errors and console output to files under the app's external files directory. Its
 * key helpers inject key events by calling the page's Input._onKeyDown and Input._onKeyUp with a
 * synthetic event whose keyCode is spliced in as raw text. The chrome client also gathers
 * game-text lines the page prints to the console, finishes the activity on one specific console
 * message, and sends new-window requests to an external app. JsBridge is an abstract bridge whose
 * annotated methods page script can call, each passing straight to an abstract hook.
 */
package app.capture;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import app.support.util.io.TextFiles;
import systems.calnerio.rpgmakermv.WebPlayerActivity;

public class WebViewController {

    public WebView webView;
    public String storageDir;

    public ConsoleChromeClient chromeClient;

    public WebViewController(WebView w) {
        // getExternalFilesDir(null) can return null when shared storage is unavailable;
        // getAbsolutePath would then throw, so construction needs that storage.
        storageDir = w.getContext().getExternalFilesDir(null).getAbsolutePath();

        webView = w;
        webView.setBackgroundColor(Color.BLACK);
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // Web SQL databases are kept in the app-private "database" directory.
        settings.setDatabasePath(webView.getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(false);
        // These file-URL settings exist from Jelly Bean on; they let a page loaded from a file URL
        // read other files and make cross-origin requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page audio and video start without a user tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // setRenderPriority is deprecated from API 18, so it is applied only on older devices.
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        ArrayList<String> baseLines = new ArrayList<>();
        baseLines.add("\n");
        // Writes a single newline entry to message_temp.txt each time a controller is created.
        TextFiles.writeLines(storageDir, "message_temp.txt", baseLines, false);
        chromeClient = new ConsoleChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new ErrorLogClient());
    }

    public ArrayList<String> getMessages() {
        // Returns the client's live list, newest first, not a copy; it changes as console messages
        // arrive.
        return chromeClient.messages;
    }

    /**
     * Each overload writes the error description to its own log file (error_log2.txt for the older
     * callback, error_log1.txt for the request-based one) and turns the background white.
     */
    public class ErrorLogClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            ArrayList<String> lines = new ArrayList<>();
            lines.add(description);
            TextFiles.writeLines(storageDir, "error_log2.txt", lines, false);
            view.setBackgroundColor(Color.WHITE);
        }

        /**
         * The request-based callback exists only from API 23.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            ArrayList<String> lines = new ArrayList<>();
            lines.add(error.getDescription().toString());
            TextFiles.writeLines(storageDir, "error_log1.txt", lines, false);
            view.setBackgroundColor(Color.WHITE);
        }
    }

    public Context getContext() {
        return webView.getContext();
    }

    public void runScript(String js) {
        // evaluateJavascript exists from KitKat; before that the script runs by loading a
        // "javascript:" URL, which returns no result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }

    public void sendKeyDown(String value) {
        // value is spliced in as raw JavaScript, so it should be a numeric key code string: "13"
        // gives Input._onKeyDown({altKey:false,ctrlKey:false,keyCode:13});.
        runScript("Input._onKeyDown({altKey:false,ctrlKey:false,keyCode:" + value + "});");
    }

    public void sendKeyUp(String value) {
        runScript("Input._onKeyUp({altKey:false,ctrlKey:false,keyCode:" + value + "});");
    }

    public class ConsoleChromeClient extends WebChromeClient {

        /**
         * Game-text lines, newest first, capped at 50.
         */
        public final ArrayList<String> messages = new ArrayList<>();

        @Override
        public boolean onConsoleMessage(ConsoleMessage msg) {
            // Browsers log this exact message when a page calls window.close() on a window it did
            // not open; here it is taken as the page asking to exit, and it finishes the activity
            // when the WebView's context is a WebPlayerActivity.
            if ("Scripts may close only the windows that were opened by it.".equals(msg.message())) {
                if (webView.getContext() instanceof WebPlayerActivity){
                    ((WebPlayerActivity) webView.getContext()).finish();
                }
            } else if (msg.message().startsWith("<display_game_text>")) {
                // Drops the 19-character "<display_game_text>" prefix, turns newlines into spaces
                // and adds the text at the front, so "<display_game_text>Hi\nthere" becomes "Hi
                // there". Past 50 entries, the oldest is removed from the end.
                messages.add(0, msg.message().substring(19).replace("\n", " "));
                if (messages.size() > 50) {
                    messages.remove(messages.size() - 1);
                }
            } else {
                // Every other console message is written to error_log0.txt.
                ArrayList<String> lines = new ArrayList<>();
                lines.add(msg.message());
                TextFiles.writeLines(storageDir, "error_log0.txt", lines, false);
            }
            return super.onConsoleMessage(msg);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A throwaway WebView is handed back to fill the window request. When it starts
            // loading, its URL is opened with a VIEW intent instead, so links that open new
            // windows go to an external app. Returning true reports the window as created.
            WebView newView = new WebView(view.getContext());
            newView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(i);
                }
            });
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newView);
            resultMsg.sendToTarget();
            return true;
        }
    }

    public static abstract class JsBridge {
        @JavascriptInterface
        public void prepare(boolean hasFileSave, boolean hasFirstSave, boolean hasAutoSave) {
            onPrepare(hasFileSave, hasFirstSave, hasAutoSave);
        }

        @JavascriptInterface
        public void start() {
            onStart();
        }

        @JavascriptInterface
        public boolean Exists(String key) {
            return onExists(key);
        }

        @JavascriptInterface
        public String Load(String key) {
            return onLoad(key);
        }

        @JavascriptInterface
        public String RootLoad(String key) {
            return onLoadRoot(key);
        }

        @JavascriptInterface
        public void Save(String key, String value) {
            onSave(key, value);
        }

        public abstract void onStart();

        public abstract boolean onExists(String key);

        public abstract void onSave(String key, String value);

        public abstract String onLoad(String key);

        public abstract String onLoadRoot(String key);

        public abstract void onPrepare(boolean hasFileSave, boolean hasFirstSave, boolean hasAutoSave);
    }
}
