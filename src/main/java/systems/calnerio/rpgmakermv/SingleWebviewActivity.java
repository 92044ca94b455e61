/*
 * Shows one WebView whose content comes from the launching intent: an "assets" extra names an
 * asset file whose lines are joined and loaded as HTML, and a "file" extra is loaded as a URL.
 */
package systems.calnerio.rpgmakermv;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.support.util.io.AppStorage;

import com.lss.luccisan.R;

public class SingleWebviewActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_webview);
        Intent intent = getIntent();
        String externalFile = intent.getStringExtra("file");
        String assets = intent.getStringExtra("assets");
        // Asset parts from readAssetLines are concatenated, then the placeholder token is replaced
        // before loading as HTML.
        if (assets != null) {
            String html = "";
            for (String part : AppStorage.INSTANCE.readAssetLines(getBaseContext(), assets)) {
                html = html + part;
            }
            ((WebView) findViewById(R.id.webview)).loadData(html.replace("_replace_game_package", "com.example.nightmareschool"), "text/html; charset=utf-8", "UTF-8");
        }
        // When both extras are given, this loadUrl runs after loadData, so the URL is what ends up
        // loading; with neither extra the view stays empty.
        if (externalFile != null) {
            ((WebView) findViewById(R.id.webview)).loadUrl(externalFile);
        }
    }
}
