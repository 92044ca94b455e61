/*
 * Starts the app from its launcher entry, taps the splash screen's WebGL button, and checks the
 * game screen that this opens.
 */
package systems.calnerio.rpgmakermv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.lss.luccisan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashStartsFromTheLauncherAndOpensTheGameScreen() throws Exception {
        WebPlayerActivity game = AppRun.game(R.id.btn_webgl).get();

        assertTrue(game.findViewById(R.id.web_player) instanceof WebView);
        assertEquals("webgl", game.getIntent().getStringExtra("GAME_RENDER_TYPE"));
        // Each id in this list must resolve to a view once setup is done; the check covers the
        // control column and the web player it sits beside.
        for (int id : new int[] {R.id.btn_key_enter_repeat, R.id.btn_key_esc, R.id.btn_key_c, R.id.btn_emergency,
                R.id.btn_move_left_right, R.id.btn_guide, R.id.btn_macro, R.id.btn_display_move,
                R.id.btn_view_game_text, R.id.btn_quit, R.id.btn_hide}) {
            assertNotNull(game.findViewById(id));
        }
    }
}
