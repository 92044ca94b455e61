/*
 * Robolectric tests of the game screen, each opened through AppRun with a render button, that
 * drive the WebView's JavaScript bridge, its chrome and page clients, the quit dialog and the
 * lifecycle, then check the loaded pages, the files in the game's folder, the started intents and
 * the window flags. Work that the screen posts to the main looper runs only when a test idles the
 * looper, so each step that loads or evaluates something is followed by an idle before its check.
 */
package systems.calnerio.rpgmakermv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.support.util.io.AppStorage;

import com.lss.luccisan.R;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private static WebView web(WebPlayerActivity game) {
        return game.findViewById(R.id.web_player);
    }

    /**
     * The shadow returns the object added with addJavascriptInterface under the name boot, and the
     * cast expects it to be the screen's GameBridge.
     */
    private static WebPlayerActivity.GameBridge boot(WebPlayerActivity game) {
        return (WebPlayerActivity.GameBridge) shadowOf(web(game)).getJavascriptInterface("boot");
    }

    private static String read(File dir, String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
    }

    @Test
    public void startLoadsTheDefaultPageThenTheGameIndexForTheRenderType() throws Exception {
        WebPlayerActivity game = AppRun.game(R.id.btn_webgl).get();
        ShadowWebView web = shadowOf(web(game));
        // Before start is called, the screen shows its default page as base64 data, and the save
        // folder already exists.
        assertEquals(game.getString(R.string.webview_default_page), web.getLastLoadData().data);
        assertEquals("base64", web.getLastLoadData().encoding);
        assertTrue(new File(game.path, "save").isDirectory());

        boot(game).start();
        shadowOf(Looper.getMainLooper()).idle();
        // start evaluates a script that defines webgl() and ends by passing the results of webgl()
        // and webaudio() to boot.prepare, whose flags the test then supplies by hand.
        assertTrue(web.getLastEvaluatedJavascript().contains("function webgl()"));
        assertTrue(web.getLastEvaluatedJavascript().endsWith("boot.prepare( webgl(), webaudio(), false );"));

        boot(game).prepare(true, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        // In both cases the query on the loaded index page matches the button the screen was
        // opened with: webgl here, and canvas below even with every flag false.
        assertEquals("file:///android_asset/www/index.html?webgl", web.getLastLoadedUrl());

        WebPlayerActivity canvas = AppRun.game(R.id.btn_canvas).get();
        boot(canvas).prepare(false, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/www/index.html?canvas", shadowOf(web(canvas)).getLastLoadedUrl());
    }

    @Test
    public void savesStayInTheSaveFolder() throws Exception {
        WebPlayerActivity game = AppRun.game(R.id.btn_webgl).get();
        WebPlayerActivity.GameBridge boot = boot(game);
        // A save that doesn't exist reads back as the empty string.
        assertFalse(boot.Exists("RPG File1"));
        assertEquals("", boot.Load("RPG File1"));

        boot.Save("RPG File1", "{\"gold\":5}");
        // The key "RPG File1" is expected to be stored as save/file1.rpgsave, holding the text
        // unchanged.
        assertEquals("{\"gold\":5}", read(new File(game.path, "save"), "file1.rpgsave"));
        assertTrue(boot.Exists("RPG File1"));
        assertEquals("{\"gold\":5}", boot.Load("RPG File1"));

        // A key holding ../ must not write a file outside the save folder, and Exists must not
        // report such a file.
        boot.Save("RPG ../escaped", "x");
        assertFalse(new File(game.path, "escaped.rpgsave").exists());
        assertFalse(boot.Exists("RPG ../escaped"));

        // A directory at the path that "RPG File2" maps to makes the write fail, and the failure
        // is expected to come out as a RuntimeException.
        assertTrue(new File(game.path, "save/file2.rpgsave").mkdir());
        assertThrows(RuntimeException.class, () -> boot.Save("RPG File2", "x"));
    }

    @Test
    public void rootLoadJoinsTheGameResourceLines() throws Exception {
        WebPlayerActivity game = AppRun.game(R.id.btn_webgl).get();
        // The expected text is the lines of README.txt joined with \r\n, with no line end after
        // the last line.
        assertEquals("Files that the game reads through boot.RootLoad go in this folder.\r\nThis one stands in for them.",
                boot(game).RootLoad("README.txt"));
    }

    @Test
    public void consoleKeepsGameTextAndLogsTheRest() throws Exception {
        WebPlayerActivity game = AppRun.game(R.id.btn_webgl).get();
        WebView view = web(game);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        for (int i = 1; i <= 51; i++) {
            chrome.onConsoleMessage(new ConsoleMessage("<display_game_text>line\n" + i, "", 1, ConsoleMessage.MessageLevel.LOG));
        }
        assertEquals(50, game.controller.getMessages().size());
        assertEquals("line 51", game.controller.getMessages().get(0));
        assertEquals("line 2", game.controller.getMessages().get(49));

        // Messages without the game-text prefix go to error logs in the game's folder: a console
        // error to error_log0.txt, the older onReceivedError to error_log2.txt and the
        // request-based one to error_log1.txt, each holding the description and a newline.
        chrome.onConsoleMessage(new ConsoleMessage("TypeError: x", "", 1, ConsoleMessage.MessageLevel.ERROR));
        assertEquals("TypeError: x\n", read(new File(game.path), "error_log0.txt"));
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host lookup", "file:///x");
        assertEquals("host lookup\n", read(new File(game.path), "error_log2.txt"));
        // The proxy answers false to every WebResourceRequest method it is asked.
        shadowOf(view).getWebViewClient().onReceivedError(view, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false), new WebResourceError() {
            public int getErrorCode() {
                return -6;
            }

            public CharSequence getDescription() {
                return "refused";
            }
        });
        assertEquals("refused\n", read(new File(game.path), "error_log1.txt"));

        // The screen is expected to put a new WebView into the transport, and a page that starts
        // loading there is expected to open its address in an outside ACTION_VIEW intent.
        Message open = Message.obtain(new Handler(Looper.getMainLooper()));
        WebView.WebViewTransport transport = view.new WebViewTransport();
        open.obj = transport;
        assertTrue(chrome.onCreateWindow(view, false, true, open));
        shadowOf(Looper.getMainLooper()).idle();
        WebView opened = transport.getWebView();
        shadowOf(opened).getWebViewClient().onPageStarted(opened, "https://example.org/page", null);
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/page", browser.getDataString());

        assertFalse(game.isFinishing());
        // This console warning text is expected to finish the screen.
        chrome.onConsoleMessage(new ConsoleMessage("Scripts may close only the windows that were opened by it.", "", 1,
                ConsoleMessage.MessageLevel.WARNING));
        assertTrue(game.isFinishing());
    }

    @Test
    public void quitAsksFirst() throws Exception {
        WebPlayerActivity game = AppRun.game(R.id.btn_webgl).get();
        // Clearing the UI flags first lets the test see that closing the dialog with the positive
        // button restores systemUiFlags.
        game.getWindow().getDecorView().setSystemUiVisibility(0);
        AppRun.tap(game, R.id.btn_quit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Quit Luccisan?\nUnsaved progress is lost.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        assertEquals(game.systemUiFlags, game.getWindow().getDecorView().getSystemUiVisibility());

        // Back shows the same dialog again, and its negative button is the one that finishes the
        // screen.
        game.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void lifecycleDrivesTheWebViewAndRestoresTheScreen() throws Exception {
        ActivityController<WebPlayerActivity> run = AppRun.game(R.id.btn_webgl);
        WebPlayerActivity game = run.get();
        ShadowWebView web = shadowOf(web(game));
        assertTrue(web.wasOnResumeCalled());
        assertEquals(game.systemUiFlags, game.getWindow().getDecorView().getSystemUiVisibility());
        // The full-screen flag is only expected after a second of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        run.pause();
        assertTrue(web.wasOnPauseCalled());
        // Changing the config while paused moves the button column to the left edge on resume, so
        // the setting is read again when the screen resumes.
        AppStorage.INSTANCE.setConfig("HELP_BUTTON_ALIGN_LEFT", "1");
        run.resume();
        RelativeLayout.LayoutParams column = (RelativeLayout.LayoutParams) game.findViewById(R.id.game_control_btn_layout).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, column.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(0, column.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);

        run.pause().stop().destroy();
        assertTrue(web.wasDestroyCalled());
    }
}
