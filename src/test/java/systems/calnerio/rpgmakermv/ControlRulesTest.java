/*
 * Robolectric tests that write the control text files into a game screen's folder and check what
 * the macro and guide list adapters build from them. Each adapter is built after its files are
 * written, and a new adapter is built to see rewritten input or to read back stored states.
 */
package systems.calnerio.rpgmakermv;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.capture.GuideAdapter;
import app.capture.MacroAdapter;
import app.capture.MacroLine;

import com.lss.luccisan.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlRulesTest {
    /**
     * Replaces the whole file under the game's folder with the text as UTF-8 bytes.
     */
    private static void write(WebPlayerActivity game, String name, String text) throws Exception {
        Files.write(new File(game.path, name).toPath(), text.getBytes("UTF-8"));
    }

    @Test
    public void macroFileDefinesNamesAndColours() throws Exception {
        WebPlayerActivity game = AppRun.game(R.id.btn_webgl).get();
        // The define block maps GO to 13 and the replace block maps the colour name gold to
        // FFD700, so the lines GO and 45 are expected to become 13 and 45; the comment and blank
        // lines add no entry, which leaves two macros.
        write(game, "macro.txt", "// comment\n\nmacro_define_start\nGO=13\nmacro_define_end\n"
                + "macro_value_replace_start\ngold=FFD700\nmacro_value_replace_end\n"
                + "macro_start;name=Go;color=gold\nGO\n45\nmacro_end\n"
                + "macro_start; name = Plain ; delay=300;color=grey\nmacro_end\n");
        MacroAdapter macros = new MacroAdapter(game, game.path);
        ListView list = new ListView(game);
        assertEquals(2, macros.getCount());
        assertEquals(List.of("13", "45"), macros.macros.get((MacroLine) macros.getItem(0)));

        View go = macros.getView(0, null, list);
        assertEquals(0xFFFFD700, ((TextView) go.findViewById(R.id.content)).getCurrentTextColor());
        // Go gives no delay, so 100 is the value the adapter is expected to fill in; Plain sets
        // its own 300.
        assertEquals("100", ((MacroAdapter.ViewHolder) go.getTag()).delay);
        View plain = macros.getView(1, null, list);
        // Spaces around the key and value in "name = Plain " are expected to be trimmed, and grey,
        // which has no replace entry, is expected to give opaque black.
        assertEquals("Plain", ((TextView) plain.findViewById(R.id.content)).getText().toString());
        assertEquals(0xFF000000, ((TextView) plain.findViewById(R.id.content)).getCurrentTextColor());
        assertEquals("300", ((MacroAdapter.ViewHolder) plain.getTag()).delay);

        // A macro with no colour key at all is also expected to show black.
        write(game, "macro.txt", "macro_start;name=Bare\n45\nmacro_end\n");
        macros = new MacroAdapter(game, game.path);
        assertEquals(List.of("45"), macros.macros.get((MacroLine) macros.getItem(0)));
        assertEquals(0xFF000000, ((TextView) macros.getView(0, null, list).findViewById(R.id.content)).getCurrentTextColor());
    }

    @Test
    public void guideReadsSavedStatesAndIgnoresAnEmptyJump() throws Exception {
        WebPlayerActivity game = AppRun.game(R.id.btn_webgl).get();
        // The first guide line has a jump marker with nothing after the equals sign, and ODD in
        // the state file matches none of the states the test names.
        write(game, "game_guide.txt", "<jump=>Nowhere\nStep\nDone\n");
        write(game, "game_guide_state.txt", "ACTIVE\nODD\nCOMPLETED\n");
        GuideAdapter guide = new GuideAdapter(game, game.path);
        ListView list = new ListView(game);

        View jump = guide.getView(0, null, list);
        assertEquals(GuideAdapter.stateColor("ACTIVE"), ((ColorDrawable) jump.getBackground()).getColor());
        // Clicking the row with the empty jump is expected to leave its ACTIVE state unchanged.
        jump.performClick();
        assertEquals("ACTIVE", guide.states.get(0));

        View odd = guide.getView(1, null, list);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) odd.getBackground()).getColor());
        // Clicking the ODD row and the COMPLETED row is expected to store NOT_ACTIVE for both,
        // which the second adapter reads back.
        odd.performClick();
        View done = guide.getView(2, null, list);
        done.performClick();
        assertEquals(List.of("ACTIVE", "NOT_ACTIVE", "NOT_ACTIVE"), new GuideAdapter(game, game.path).states);
    }
}
