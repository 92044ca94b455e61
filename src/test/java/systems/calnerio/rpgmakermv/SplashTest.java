/*
 * Robolectric tests of the splash screen: the config file it writes, the screens and addresses its
 * buttons open, and the version notice it fetches from a local InfoServer at the app's info
 * address. Each test starts a new splash through AppRun, and because the notice arrives later, the
 * tests wait with AppRun.until or settle before they check for a dialog or an error file.
 */
package systems.calnerio.rpgmakermv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import app.support.util.io.AppStorage;

import com.lss.luccisan.R;
import com.sun.net.httpserver.HttpServer;

import infoserver.InfoServer;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Reads, as UTF-8, a file that the splash wrote into its external files folder.
     */
    private static String file(SplashActivity splash, String name) throws Exception {
        return new String(Files.readAllBytes(new File(splash.getExternalFilesDir(null), name).toPath()), "UTF-8");
    }

    /**
     * Starts an InfoServer that answers with the given page at the address in app_info_url; the
     * caller must stop it.
     */
    private static HttpServer serve(String page) throws Exception {
        return InfoServer.serve(URI.create(RuntimeEnvironment.getApplication().getString(R.string.app_info_url)), page);
    }

    @Test
    public void configIsWrittenOnceThenReadBack() throws Exception {
        SplashActivity splash = AppRun.splash();
        // The first start writes the three defaults, and a second start must keep the value set in
        // between rather than write the defaults again.
        assertEquals("APP_RESOURCE_DIR=\nHELP_BUTTON_ALIGN_LEFT=0\nGAME_GUIDE_SCROLL_POSITION=0\n", file(splash, "app_config.txt"));
        AppStorage.INSTANCE.setConfig("HELP_BUTTON_ALIGN_LEFT", "1");
        AppRun.splash();
        assertEquals("1", AppStorage.INSTANCE.getConfig("HELP_BUTTON_ALIGN_LEFT"));
    }

    @Test
    public void buttonsOpenPagesAndTheReportAddress() throws Exception {
        SplashActivity splash = AppRun.splash();
        AppRun.tap(splash, R.id.btn_report);
        Intent report = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, report.getAction());
        assertTrue(report.getDataString().startsWith("https://"));

        AppRun.tap(splash, R.id.btn_community);
        assertEquals("about.html", AppRun.next(splash, SingleWebviewActivity.class).getIntent().getStringExtra("assets"));
        AppRun.tap(splash, R.id.btn_app_guide);
        ActivityController<SingleWebviewActivity> guide = AppRun.next(splash, SingleWebviewActivity.class);
        // The test adds the file extra itself before setup, and the page is expected to load
        // about.html with its _replace_game_package placeholder replaced and its heading kept.
        guide.getIntent().putExtra("file", "file:///android_asset/about.html");
        SingleWebviewActivity page = guide.setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview));
        assertTrue(web.getLastLoadData().data.contains("<h2>How to play</h2>"));
        assertFalse(web.getLastLoadData().data.contains("_replace_game_package"));
        assertEquals("file:///android_asset/about.html", web.getLastLoadedUrl());
    }

    @Test
    public void versionNoticeShowsANewerVersion() throws Exception {
        // The page offers version 3 with an HTML line break in its text; the dialog is expected to
        // show the break as a newline, its negative button to open app_web and its positive button
        // only to close it.
        HttpServer server = serve(InfoServer.page(3, "Version 3<br>is out"));
        try {
            SplashActivity splash = AppRun.splash();
            AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Version 3\nis out", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent download = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(splash.getString(R.string.app_web), download.getDataString());

            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void versionNoticeStaysQuietOrLogsABadPayload() throws Exception {
        String notJson = Base64.getEncoder().encodeToString("not json".getBytes("UTF-8"));
        // There are five cases: version 2, a page without the START and END markers, no server at
        // all, base64 that isn't JSON and text that isn't base64. Only the last two are expected
        // to write http_err2.txt, which starts with the exception class, and none of the five
        // shows a dialog.
        for (String page : new String[] {InfoServer.page(2, "same"), "<html>no markers</html>", null, InfoServer.START + notJson + InfoServer.END, InfoServer.START + "not base64!" + InfoServer.END}) {
            HttpServer server = page == null ? null : serve(page);
            try {
                SplashActivity splash = AppRun.splash();
                File error = new File(splash.getExternalFilesDir(null), "http_err2.txt");
                if (page != null && page.startsWith(InfoServer.START)) {
                    AppRun.until(error::exists);
                    assertTrue(file(splash, "http_err2.txt").startsWith(page.contains(notJson) ? "org.json.JSONException" : "java.lang.IllegalArgumentException"));
                } else {
                    // Waits a fixed time so that a late error file or dialog would have appeared
                    // before the checks.
                    AppRun.settle(1500);
                    assertFalse(error.exists());
                }
                assertNull(ShadowAlertDialog.getLatestAlertDialog());
            } finally {
                if (server != null) {
                    server.stop(0);
                }
            }
        }
    }
}
