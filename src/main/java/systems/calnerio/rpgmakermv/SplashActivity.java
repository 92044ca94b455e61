/*
 * Starts the app: loads or creates the saved config list, wires the menu buttons to the player,
 * the guide and about pages and an outside page, then checks online for a newer release. The
 * config goes into the shared AppStorage instance, with its files directory set first so the later
 * write lands in the same place. The release check is a single GET through a freshly built Volley
 * queue, and its listener pulls a Base64 JSON block from between two markers and may show a
 * dialog. The static externalFilesPath is set in onCreate and read back by that listener when
 * logging failures.
 */
package systems.calnerio.rpgmakermv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.capture.IgnoreErrorListener;
import app.capture.SplashCancelListener;
import app.capture.SplashOkListener;
import app.support.util.io.AppStorage;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.lss.luccisan.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Static so the response lambda can reach it as SplashActivity.externalFilesPath; it holds the
     * value from the most recent onCreate.
     */
    public static String externalFilesPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Gather saved data
        externalFilesPath = getExternalFilesDir(null).getAbsolutePath();
        AppStorage.INSTANCE.filesDir = externalFilesPath;
        // readLines is given the path directly while writeLines below uses filesDir; both hold the
        // same string here.
        AppStorage.INSTANCE.config = AppStorage.INSTANCE.readLines(externalFilesPath, "app_config.txt");
        // A null from readLines leads to three default entries, passed back with the same path and
        // file name.
        if (AppStorage.INSTANCE.config == null) {
            AppStorage.INSTANCE.config = new ArrayList<>();
            AppStorage.INSTANCE.config.add(AppStorage.INSTANCE.configEntry("APP_RESOURCE_DIR", ""));
            AppStorage.INSTANCE.config.add(AppStorage.INSTANCE.configEntry("HELP_BUTTON_ALIGN_LEFT", String.valueOf(0)));
            AppStorage.INSTANCE.config.add(AppStorage.INSTANCE.configEntry("GAME_GUIDE_SCROLL_POSITION", String.valueOf(0)));
            AppStorage.INSTANCE.writeLines(AppStorage.INSTANCE.filesDir, "app_config.txt", AppStorage.INSTANCE.config, false);
        }

        // Button setup
        findViewById(R.id.btn_webgl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both render buttons open the same player and differ only in the GAME_RENDER_TYPE
                // extra, webgl here and canvas below.
                Intent intent = new Intent(SplashActivity.this, WebPlayerActivity.class);
                intent.putExtra("GAME_RENDER_TYPE", "webgl");
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_canvas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, WebPlayerActivity.class);
                intent.putExtra("GAME_RENDER_TYPE", "canvas");
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_app_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The assets extra is the key SingleWebviewActivity reads to load and join an
                // asset HTML file.
                Intent intent = new Intent(SplashActivity.this, SingleWebviewActivity.class);
                intent.putExtra("assets", "app_guide.html");
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_community).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, SingleWebviewActivity.class);
                intent.putExtra("assets", "about.html");
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web page through an ACTION_VIEW intent, leaving the choice of
                // handler to the system.
                Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/ExamplePage"));
                startActivity(browserIntent);
            }
        });

        // New version notifier
        Response.Listener<String> listener = response -> {
            // Responses lacking either marker are ignored silently, with no dialog and no log.
            if (response.contains("[NIGHTMARE_SCHOOL_INFO_START]") && response.contains("[NIGHTMARE_SCHOOL_INFO_END]")) {
                JSONObject output;
                // Adding 29, the length of the start marker, skips past it; for example a response
                // of start marker, then "abc", then end marker gives inner "abc".
                String inner = response.substring(response.indexOf("[NIGHTMARE_SCHOOL_INFO_START]") + 29, response.indexOf("[NIGHTMARE_SCHOOL_INFO_END]"));
                try {
                    // The decoded bytes must be UTF-8 JSON with an int version and a string
                    // message.
                    String decoded = new String(Base64.decode(inner, Base64.DEFAULT), "UTF-8");
                    output = new JSONObject(decoded);
                    int version = output.getInt("version");
                    // Only a version greater than 2 shows the dialog; 2 or less does nothing.
                    if (version > 2) {
                        // The message is shown as plain text, so <br> tags become newlines.
                        String info = output.getString("message").replace("<br>", "\n");
                        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                        // The positive slot carries the Cancel label and SplashCancelListener; the
                        // negative slot carries the download label and SplashOkListener.
                        builder.setPositiveButton("Cancel", new SplashCancelListener(SplashActivity.this));
                        builder.setNegativeButton("[Download link]", new SplashOkListener(SplashActivity.this));
                        builder.setMessage(info);
                        builder.create().show();
                    }
                } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
                    // JSON, encoding and Base64 failures reach here. They are written to
                    // http_err2.txt under the external files path.
                    ArrayList<String> error = new ArrayList<>();
                    error.add(e.toString());
                    AppStorage.INSTANCE.writeLines(SplashActivity.externalFilesPath, "http_err2.txt", error, false);
                    e.printStackTrace();
                }
            }
        };

        // The queue is built by hand from a HurlStack network and a disk cache in a volley folder
        // under the app cache directory.
        Network network = new BasicNetwork(new HurlStack());
        Context applicationContext = getApplicationContext();
        DiskBasedCache.FileSupplier cacheFolder = () -> new File(applicationContext.getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheFolder), network);
        // start() quits the queue's running dispatcher threads, if any, then starts a cache
        // dispatcher and the network dispatchers before the request is added.
        queue.start();
        // Volley delivers the response on the main thread, so the listener can build and show the
        // dialog directly; failures go to IgnoreErrorListener.
        queue.add(new StringRequest(Request.Method.GET, getString(R.string.app_info_url), listener, new IgnoreErrorListener()));
    }
}
