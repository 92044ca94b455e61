package systems.calnerio.rpgmakermv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static systems.calnerio.rpgmakermv.RecordingWebView.SCRIPTS;
import static systems.calnerio.rpgmakermv.RecordingWebView.down;
import static systems.calnerio.rpgmakermv.RecordingWebView.up;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.util.io.AppStorage;

import app.capture.EmergencyScrollRunnable;
import app.capture.GuideAdapter;
import app.capture.LogAdapter;
import app.capture.MacroAdapter;
import app.capture.SelectionSpan;

import com.lss.luccisan.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Taps the control column buttons on a live game screen and checks the scripts sent to the web
 * view, the button backgrounds, the side views that open, and the files and config values that get
 * written; RecordingWebView records each script in SCRIPTS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ControlColumnTest {
    /**
     * Recreated before each test, and swapped for a fresh screen partway through the game text
     * test.
     */
    private WebPlayerActivity game;

    @Before
    public void start() throws Exception {
        // SCRIPTS is static and outlives a single test, so it must be emptied before the new
        // screen starts, or last() would return a script left over from an earlier test.
        SCRIPTS.clear();
        game = AppRun.game(R.id.btn_webgl).get();
    }

    /**
     * Returns null whenever no side view is open, which the tests use to check that a tap closed
     * one.
     */
    private View side() {
        return ((ViewGroup) game.findViewById(R.id.game_control_btn_layout).getParent()).findViewWithTag("side_view");
    }

    /**
     * Gives the drawable resource a button's background was created from, so a button's state can
     * be checked through which drawable it shows.
     */
    private int background(int id) {
        return shadowOf(game.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Returns "" when nothing was sent, so comparisons made before the first script simply fail
     * and do not throw.
     */
    private String last() {
        return SCRIPTS.isEmpty() ? "" : SCRIPTS.get(SCRIPTS.size() - 1);
    }

    /**
     * Hands a message to the web view's chrome client as if the page had logged it; the tests use
     * the "<display_game_text>" prefix to feed game text and a plain message to feed an error.
     */
    private void say(String message) {
        shadowOf((WebView) game.findViewById(R.id.web_player)).getWebChromeClient()
                .onConsoleMessage(new ConsoleMessage(message, "", 1, ConsoleMessage.MessageLevel.LOG));
    }

    /**
     * MotionEvent.obtain takes down time, event time, action, x, y and meta state; the event goes
     * through dispatchTouchEvent, so it reaches the view's touch listener.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Measures and lays out the view at an exact size with no window attached, so its children get
     * real widths and the clamps in MoveTouchListener have a parent size to work with.
     */
    private static void lay(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * Reads a file the game screen wrote into its own path, as UTF-8 text.
     */
    private String file(String name) throws Exception {
        return new String(Files.readAllBytes(new File(game.path, name).toPath()), "UTF-8");
    }

    /**
     * Checks the three key buttons: C stays held until it is tapped again, Esc sends a quick
     * press, and enter-repeat keeps pressing until it is toggled off.
     */
    @Test
    public void keysPressAsTheirButtonsSay() throws Exception {
        AppRun.tap(game, R.id.btn_key_c);
        assertEquals(down("67"), last());
        assertEquals(R.drawable.game_button_hold_helper, background(R.id.btn_key_c));
        // A second tap releases C and brings back the normal background, so C acts as a toggle,
        // not a momentary press.
        AppRun.tap(game, R.id.btn_key_c);
        assertEquals(up("67"), last());
        assertEquals(R.drawable.game_button_helper, background(R.id.btn_key_c));

        AppRun.tap(game, R.id.btn_key_esc);
        assertEquals(down("88"), last());
        // The Esc release follows the press after a delay, so the looper has to run until it
        // arrives.
        AppRun.until(() -> last().equals(up("88")));

        AppRun.tap(game, R.id.btn_key_enter_repeat);
        assertEquals(R.drawable.game_button_hold_helper, background(R.id.btn_key_enter_repeat));
        // Waits until at least three releases of 13 have been sent, which shows that the presses
        // repeat and do not fire only once.
        AppRun.until(() -> SCRIPTS.stream().filter(up("13")::equals).count() >= 3);
        AppRun.tap(game, R.id.btn_key_enter_repeat);
        assertEquals(R.drawable.game_button_helper, background(R.id.btn_key_enter_repeat));
        // The first wait lets any repeat already in progress finish; the second then shows that no
        // more scripts are sent and that the last one is a release, so no key is left held.
        AppRun.settle(300);
        int sent = SCRIPTS.size();
        AppRun.settle(300);
        assertEquals(sent, SCRIPTS.size());
        assertEquals(up("13"), last());
    }

    /**
     * After hide makes the column invisible, tapping a column button only brings the column back;
     * the guide does not open.
     */
    @Test
    public void hideLeavesTheNextTapOnlyToBringTheColumnBack() {
        AppRun.tap(game, R.id.btn_hide);
        assertEquals(0f, game.findViewById(R.id.game_control_btn_layout).getAlpha(), 0f);
        AppRun.tap(game, R.id.btn_guide);
        assertEquals(1f, game.findViewById(R.id.game_control_btn_layout).getAlpha(), 0f);
        assertNull(side());
    }

    /**
     * Checks that the layout button moves the column to the other side of the screen, moves the
     * side view with it, and stores the choice in app_config.txt.
     */
    @Test
    public void moveLayoutSwapsSidesAndSavesTheChoice() throws Exception {
        // Opening the emergency view first means a side view exists, so its layout rules can be
        // checked after the swap.
        AppRun.tap(game, R.id.btn_emergency);
        AppRun.tap(game, R.id.btn_move_left_right);
        int[] column = ((RelativeLayout.LayoutParams) game.findViewById(R.id.game_control_btn_layout).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, column[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(R.id.game_control_btn_layout, ((RelativeLayout.LayoutParams) side().getLayoutParams()).getRules()[RelativeLayout.RIGHT_OF]);
        // The trailing "\n" comes from TextFiles.writeLines, which ends every entry with a new
        // line.
        assertTrue(file("app_config.txt").contains("HELP_BUTTON_ALIGN_LEFT=1\n"));

        AppRun.tap(game, R.id.btn_move_left_right);
        column = ((RelativeLayout.LayoutParams) game.findViewById(R.id.game_control_btn_layout).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, column[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(R.id.game_control_btn_layout, ((RelativeLayout.LayoutParams) side().getLayoutParams()).getRules()[RelativeLayout.LEFT_OF]);
        assertEquals("0", AppStorage.INSTANCE.getConfig("HELP_BUTTON_ALIGN_LEFT"));
    }

    /**
     * Checks that the emergency view lists the game text newest first and that
     * EmergencyScrollRunnable takes it back to the top.
     */
    @Test
    public void emergencyShowsTheGameTextNewestFirst() {
        say("<display_game_text>first");
        say("<display_game_text>second");
        AppRun.tap(game, R.id.btn_emergency);
        WebView view = (WebView) side();
        // The loaded data is Base64 text; decoded, each message comes out followed by two <br>
        // tags, so "first" then "second" turns into "second<br><br>first<br><br>".
        assertEquals("second<br><br>first<br><br>", new String(Base64.decode(shadowOf(view).getLastLoadData().data, 0)));
        assertEquals(R.drawable.game_button_selected_helper, background(R.id.btn_emergency));
        view.scrollTo(0, 40);
        new EmergencyScrollRunnable(game).run();
        assertEquals(0, view.getScrollY());
    }

    /**
     * Checks the guide list: its rows, the row states that cycle and are saved, and the scroll
     * position that is saved when the guide closes and restored when it opens again.
     */
    @Test
    @Config(qualifiers = "w480dp-h160dp-mdpi")
    public void guideShowsItsLinesAndKeepsStateAndPosition() throws Exception {
        AppRun.tap(game, R.id.btn_guide);
        ListView list = (ListView) side();
        // The guide file in the game path matches the asset line for line, with a new line after
        // each line, as writeLines writes it.
        assertEquals(String.join("\n", AppStorage.INSTANCE.readAssetLines(game, "game_guide.txt")) + "\n", file("game_guide.txt"));
        assertEquals(R.drawable.game_button_selected_helper, background(R.id.btn_guide));
        GuideAdapter guide = (GuideAdapter) list.getAdapter();
        View header = guide.getView(0, null, list);
        assertEquals("Getting started", ((TextView) header.findViewById(R.id.content)).getText().toString());
        assertEquals(25f, ((TextView) header.findViewById(R.id.content)).getTextSize(), 0f);
        assertTrue(((ImageView) guide.getView(3, null, list).findViewById(R.id.img)).getDrawable() != null);
        // Rows differ by position: row 0 is a header with 25px text, row 3 carries an image, and
        // row 4 has empty text.
        assertEquals("", ((TextView) guide.getView(4, null, list).findViewById(R.id.content)).getText().toString());

        View plain = guide.getView(1, null, list);
        String[] cycle = {"ACTIVE", "COMPLETED", "NOT_ACTIVE"};
        for (String state : cycle) {
            plain.performClick();
            assertEquals(GuideAdapter.stateColor(state), ((ColorDrawable) plain.getBackground()).getColor());
            assertEquals(state, file("game_guide_state.txt").split("\n")[1]);
        }

        // The looper must run before and after the click on child 2, so that the list has laid out
        // its children and then finished the scroll that the click starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int top = list.getFirstVisiblePosition();
        assertTrue(top > 0);
        AppRun.tap(game, R.id.btn_guide);
        assertNull(side());
        // Closing the guide writes its first visible position to config, and reopening it scrolls
        // back to that same position.
        assertEquals(String.valueOf(top), AppStorage.INSTANCE.getConfig("GAME_GUIDE_SCROLL_POSITION"));
        AppRun.tap(game, R.id.btn_guide);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(top, ((ListView) side()).getFirstVisiblePosition());
    }

    /**
     * Checks the macro button: a long press before macro.txt exists shows a toast, a macro row
     * sends keys or a script, and a long press afterwards opens macro.txt.
     */
    @Test
    public void macrosRunKeysAndScriptsAndOpenTheirFile() throws Exception {
        game.findViewById(R.id.btn_macro).performLongClick();
        // macro.txt does not exist until the macro list has been opened once, so this long press
        // lands in the catch branch of OpenMacroFileListener.
        assertEquals("Bạn hãy bấm Macro trước!", ShadowToast.getTextOfLatestToast());

        AppRun.tap(game, R.id.btn_macro);
        ListView list = (ListView) side();
        MacroAdapter macros = (MacroAdapter) list.getAdapter();
        assertEquals(3, macros.getCount());
        TextView first = (TextView) macros.getView(0, null, list).findViewById(R.id.content);
        assertEquals("Open menu", first.getText().toString());
        assertEquals(0xFF1565C0, first.getCurrentTextColor());
        ((View) first.getParent()).performClick();
        // Running a macro closes the list; its Esc press and then release reach SCRIPTS in that
        // order, the release only after a delay.
        assertNull(side());
        AppRun.until(() -> last().equals(up("88")));
        assertEquals(down("88"), SCRIPTS.get(SCRIPTS.size() - 2));

        AppRun.tap(game, R.id.btn_macro);
        list = (ListView) side();
        list.getAdapter().getView(2, null, list).performClick();
        // Row 2 sends its JavaScript text as a single script and shows its own toast.
        assertEquals("$gameParty.members().forEach(function (actor) { actor.recoverAll(); });", last());
        assertEquals("Party healed", ShadowToast.getTextOfLatestToast());

        game.findViewById(R.id.btn_macro).performLongClick();
        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        // This time macro.txt exists, so the long press starts an ACTION_VIEW intent for it with
        // the text/plain type.
        assertEquals(new File(game.path, "macro.txt").getAbsolutePath(), open.getData().getPath());
    }

    /**
     * Passes row 2's view in as the convertView for position 0, as ListView does when it recycles
     * rows, and checks that the text, color, holder delay and click all follow position 0.
     */
    @Test
    public void aReusedMacroRowShowsAndRunsTheMacroOfItsNewPosition() throws Exception {
        AppRun.tap(game, R.id.btn_macro);
        ListView list = (ListView) side();
        View row = list.getAdapter().getView(0, list.getAdapter().getView(2, null, list), list);
        assertEquals("Open menu", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals(0xFF1565C0, ((TextView) row.findViewById(R.id.content)).getCurrentTextColor());
        assertEquals("150", ((MacroAdapter.ViewHolder) row.getTag()).delay);
        row.performClick();
        AppRun.until(() -> last().equals(up("88")));
    }

    /**
     * Opening and closing the macro list must leave the guide's saved scroll position alone; only
     * closing the guide writes it.
     */
    @Test
    public void theGuidePositionSurvivesTheMacroList() {
        AppStorage.INSTANCE.setConfig("GAME_GUIDE_SCROLL_POSITION", "13");
        AppRun.tap(game, R.id.btn_macro);
        AppRun.tap(game, R.id.btn_macro);
        assertNull(side());
        assertEquals("13", AppStorage.INSTANCE.getConfig("GAME_GUIDE_SCROLL_POSITION"));
    }

    /**
     * Checks the on-screen move pad: the key each touch point presses, the Esc and C buttons, and
     * dragging the pad around inside its side view.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void movePadPressesByAngleAndMoves() {
        AppRun.tap(game, R.id.btn_display_move);
        View view = side();
        assertEquals(0f, game.findViewById(R.id.game_control_btn_layout).getAlpha(), 0f);
        lay(view, 600, 400);
        View pad = view.findViewById(R.id.layout_button_move);
        assertEquals(200, pad.getWidth());

        // Touch points are in the pad's own coordinates on a 200-wide pad; a touch at the middle
        // of the top edge sends the down for 104.
        touch(pad, MotionEvent.ACTION_DOWN, 100, 10);
        assertEquals(down("104"), last());
        touch(pad, MotionEvent.ACTION_MOVE, 170, 30);
        // Sliding up and to the right leaves a release of 104 as the last script.
        assertEquals(up("104"), last());
        touch(pad, MotionEvent.ACTION_MOVE, 190, 95);
        assertEquals(down("102"), last());
        touch(pad, MotionEvent.ACTION_MOVE, 100, 190);
        // Moving from the right edge to the bottom edge releases 102 before 98 is pressed, so two
        // keys are never held together.
        assertEquals(List.of(up("102"), down("98")), SCRIPTS.subList(SCRIPTS.size() - 2, SCRIPTS.size()));
        touch(pad, MotionEvent.ACTION_MOVE, 10, 105);
        assertEquals(down("100"), last());
        // A point close to the pad's middle releases the held key and presses nothing.
        touch(pad, MotionEvent.ACTION_MOVE, 110, 110);
        assertEquals(up("100"), last());
        touch(pad, MotionEvent.ACTION_MOVE, 100, 10);
        touch(pad, MotionEvent.ACTION_UP, 100, 10);
        // Lifting the finger releases the key that is held at that moment.
        assertEquals(up("104"), last());

        for (int[] button : new int[][] {{R.id.button_escape, 88}, {R.id.button_c, 67}}) {
            touch(view.findViewById(button[0]), MotionEvent.ACTION_DOWN, 5, 5);
            assertEquals(down(String.valueOf(button[1])), last());
            touch(view.findViewById(button[0]), MotionEvent.ACTION_UP, 5, 5);
            assertEquals(up(String.valueOf(button[1])), last());
        }

        View move = view.findViewById(R.id.game_move_layout);
        float x = move.getX();
        float y = move.getY();
        // Raw and local coordinates are the same for these synthetic events, so moving the finger
        // by (+30, -10) shifts the pad by exactly that much; the test expects the clamp to leave
        // this shift as it is.
        touch(move, MotionEvent.ACTION_DOWN, 5, 5);
        touch(move, MotionEvent.ACTION_MOVE, 35, -5);
        assertEquals(x + 30, move.getX(), 0f);
        assertEquals(y - 10, move.getY(), 0f);
    }

    /**
     * Checks the game text view: game_log.txt is written, the list refreshes while open, the
     * capture panel selects and copies letters, and the log is still there after a new game screen
     * starts.
     */
    @Test
    public void gameTextSelectsCopiesAndRefreshes() throws Exception {
        say("<display_game_text>Hello");
        AppRun.tap(game, R.id.btn_view_game_text);
        View view = side();
        ListView list = view.findViewById(R.id.list_log);
        assertEquals("Hello\n", file("game_log.txt"));
        say("<display_game_text>World");
        // Text that arrives while the view is open shows up in the list once the looper has run
        // for a while, without reopening the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, list.getCount());

        LogAdapter log = (LogAdapter) list.getAdapter();
        log.getView(1, null, list).performClick();
        TextView capture = view.findViewById(R.id.capture_text);
        // The capture panel shows the clicked row with one SelectionSpan per character, so "World"
        // gets five.
        SelectionSpan[] spans = ((Spanned) capture.getText()).getSpans(0, 5, SelectionSpan.class);
        assertEquals(5, spans.length);
        TextView selected = view.findViewById(R.id.selected_text);
        spans[1].onClick(capture);
        assertEquals("el", selected.getText().toString());
        // Counting up grows the selection by one letter at a time and stops at "ello", where the
        // word ends; counting down shrinks it and stops at a single letter.
        for (String expected : new String[] {"ell", "ello", "ello"}) {
            view.findViewById(R.id.text_count_up).performClick();
            assertEquals(expected, selected.getText().toString());
        }
        for (String expected : new String[] {"ell", "el", "e", "e"}) {
            view.findViewById(R.id.text_count_down).performClick();
            assertEquals(expected, selected.getText().toString());
        }
        // Clicking the last span selects only "o", since no letters follow it.
        spans[4].onClick(capture);
        assertEquals("o", selected.getText().toString());
        selected.performClick();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("o", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        view.findViewById(R.id.close).performClick();
        assertEquals(View.INVISIBLE, view.findViewById(R.id.layout_capture).getVisibility());

        // A fresh game screen still lists "Hello", so the log survives the activity that wrote it.
        game = AppRun.game(R.id.btn_webgl).get();
        AppRun.tap(game, R.id.btn_view_game_text);
        assertEquals("Hello", ((ListView) side().findViewById(R.id.list_log)).getAdapter().getItem(0));
    }

    /**
     * Checks that the exp and gold extras send their scripts and toasts, that the bug report shows
     * the console errors, and that tapping another button closes the report.
     */
    @Test
    public void extrasRunTheirScriptsAndTheBugReportShowsTheLogs() throws Exception {
        AppRun.tap(game, R.id.btn_add_exp);
        assertTrue(last().contains("gainExp(1000)"));
        assertEquals("+1,000 Exp", ShadowToast.getTextOfLatestToast());
        AppRun.tap(game, R.id.btn_add_gold);
        assertEquals("$gameParty.gainGold(10000)", last());
        assertEquals("+10,000 gold", ShadowToast.getTextOfLatestToast());

        say("ReferenceError: boom");
        AppRun.tap(game, R.id.btn_bug_report);
        // The report is loaded as Base64 data; once decoded it contains the Android version and
        // each error message passed in through say().
        String report = new String(Base64.decode(shadowOf((WebView) side()).getLastLoadData().data, 0));
        assertTrue(report.contains("Android version: 35"));
        assertTrue(report.contains("ReferenceError: boom"));

        AppRun.tap(game, R.id.btn_macro);
        // Tapping macro while the report is open closes the report instead of opening the macro
        // list, and the report button goes back to its normal background.
        assertNull(side());
        assertEquals(R.drawable.game_button_helper, background(R.id.btn_bug_report));
    }
}
