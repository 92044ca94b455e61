/*
 * Runs an RPG Maker MV game in a full-screen WebView, with a column of helper buttons laid over
 * it. onCreate builds the quit dialog and the immersive flags, gives each button a listener
 * holding the activity, and on API 17 and above creates a GameBridge. The game page reaches the
 * bridge through the "boot" JavaScript interface to choose a renderer and to read and write save
 * files. handleControlAction is the static entry that sends keys to the game or opens one side
 * panel beside the column. addSideView and removeSideViews share the "side_view" and
 * "TAP_MODE_SELECTED" view tags, and AppStorage config keys keep the column's side and the guide's
 * scroll position.
 */
package systems.calnerio.rpgmakermv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.support.util.io.AppStorage;

import app.capture.AddExpListener;
import app.capture.AddGoldListener;
import app.capture.BackListener;
import app.capture.BugReportListener;
import app.capture.BlinkTask;
import app.capture.CTouchListener;
import app.capture.OpenMacroFileListener;
import app.capture.DelayedToggleTask;
import app.capture.DismissClickListener;
import app.capture.DisplayMoveListener;
import app.capture.EmergencyListener;
import app.capture.EmergencyScrollRunnable;
import app.capture.EscapeTouchListener;
import app.capture.GuideAdapter;
import app.capture.GuideListener;
import app.capture.HideCaptureClickListener;
import app.capture.HideListener;
import app.capture.HoldTapListener;
import app.capture.LogAdapter;
import app.capture.LogRefreshRunnable;
import app.capture.MacroAdapter;
import app.capture.MacroListenerButton;
import app.capture.MacroRunner;
import app.capture.MoveLayoutListener;
import app.capture.MoveTouchListener;
import app.capture.NormalTapListener;
import app.capture.RestoreUiListener;
import app.capture.SelectionState;
import app.capture.TapRepeatListener;
import app.capture.TouchSelector;
import app.capture.ViewGameTextListener;
import app.capture.ConfirmClickListener;
import app.capture.WebViewController;

import com.lss.luccisan.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class WebPlayerActivity extends Activity {
	/**
	 * Absolute path of the app's external files directory, set in onCreate. The save directory,
	 * the guide, macro and log adapters, and the bug report's error logs are all read relative to
	 * it.
	 */
	public String path;
	/**
	 * Created in onCreate right after setContentView, because the WebView can only be found once
	 * the layout is inflated; onResume checks it for null.
	 */
	public WebViewController controller;
	/**
	 * Built once in onCreate, with "Cancel" as the positive button and "Quit" as the negative one.
	 */
	public AlertDialog quitConfirmDialog;
	/**
	 * Computed once in onCreate and applied to the decor view in every onResume.
	 */
	public int systemUiFlags;

	/* Render UI */
	public final boolean removeSideViews() {
		// Takes off every child tagged "side_view" from the parent of the control column and
		// reports whether any was found. The GUIDE, MACRO, BUG_REPORT, DISPLAY_MOVE_BUTTON and
		// VIEW_GAME_TEXT actions treat true as "a panel was open, so this press only closes it".
		ViewGroup control_layout = (ViewGroup)findViewById(R.id.game_control_btn_layout).getParent();
		boolean removed = false;
		for (int i = 0; i < control_layout.getChildCount(); i++) {
			final View child = control_layout.getChildAt(i);
			if (child.getTag() != null && child.getTag().equals("side_view")) {
				control_layout.removeViewAt(i);
				if (child instanceof ListView && ((ListView)child).getAdapter() instanceof GuideAdapter) {
					// Saves the guide list position (not the macro list's) so the next GUIDE open
					// can restore it with setSelection.
					AppStorage.INSTANCE.setConfig("GAME_GUIDE_SCROLL_POSITION", String.valueOf(((ListView)child).getFirstVisiblePosition()));
				}
				removed = true;
			}
		}
		// The selected button's highlight is reset only when a panel actually closed. Its tag is
		// cleared to null as well, because handleControlAction reads a null tag as "not held".
		if (removed) {
			ViewGroup button_layout = (ViewGroup)findViewById(R.id.game_control_btn_group);
			for (int i = 0; i < button_layout.getChildCount(); i++) {
				final View child = button_layout.getChildAt(i);
				if (child.getTag() != null && child.getTag().equals("TAP_MODE_SELECTED")) {
					child.setBackgroundResource(R.drawable.game_button_helper);
					child.setTag(null);
				}
			}
		}

		return removed;
	}

	/**
	 * Adds sideView as a sibling of the control column in the column's RelativeLayout parent. A
	 * null param falls back to full width and height. The view is tagged "side_view" so
	 * removeSideViews and MOVE_LAYOUT can find it later, and btn is marked as the selected button.
	 */
	public final void addSideView(View sideView, RelativeLayout.LayoutParams param, final View btn) {
		final View main_control = this.findViewById(R.id.game_control_btn_layout);
		final ViewGroup control_layout = (ViewGroup)main_control.getParent();
		if (param == null) { param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); }

		// A control column pinned left puts the side view RIGHT_OF it; otherwise the side view goes
		// LEFT_OF it.
		param.addRule(((RelativeLayout.LayoutParams)main_control.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_LEFT] == RelativeLayout.TRUE ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF, R.id.game_control_btn_layout);
		sideView.setTag("side_view");

		/* mapped button state */
		btn.setTag("TAP_MODE_SELECTED");
		btn.setBackgroundResource(R.drawable.game_button_selected_helper);

		control_layout.addView(sideView, param);
	}

	/**
	 * Static route to Activity's default Back behaviour, skipping the quit dialog that
	 * onBackPressed shows; it goes through the private superOnBackPressed.
	 */
	public static void callSuperBackPressed(WebPlayerActivity activity) {
		activity.superOnBackPressed();
	}

	/* Activity handlers */
	@SuppressLint("ObsoleteSdkInt")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		/* create handlers */
		super.onCreate(savedInstanceState);

		// create quit confirmation dialog
		Resources res = this.getResources();
		// Every line of quit_message has "$1" replaced by the app name, and the lines are joined
		// with newlines, with none at the end. For example, {"Quit $1?", "Sure?"} with app name
		// "Game" gives "Quit Game?\nSure?".
		String app_name = this.getString(R.string.app_name);
		String[] message = res.getStringArray(R.array.quit_message);
		StringBuilder quitMessage = new StringBuilder();

		for (int i = 0; i < message.length; i++) {
			quitMessage.append(message[i].replace("$1", app_name));
			if (i < message.length - 1) {
				quitMessage.append("\n");
			}
		}
		// An empty message leaves quitConfirmDialog null, so Back falls through to the default
		// behaviour.
		if (quitMessage.length() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The dismiss listener runs after either button, and also when the dialog is dismissed
			// some other way.
			builder.setPositiveButton("Cancel", new DismissClickListener(this));

			builder.setOnDismissListener(new RestoreUiListener(this));

			builder.setNegativeButton("Quit", new ConfirmClickListener(this));
			builder.setMessage(quitMessage.toString());
			this.quitConfirmDialog = builder.create();
		}

		/* fullscreen */
		this.path = this.getExternalFilesDir(null).getAbsolutePath();
		// Hides the status and navigation bars while content is laid out as if they were absent,
		// so the game area keeps its size when the bars reappear.
		int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		// IMMERSIVE_STICKY exists only from KitKat (API 19), so it is added only there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}

		this.systemUiFlags = flags;

		setContentView(R.layout.main_game_activity);
		// The WebView must be looked up after setContentView; before that, findViewById finds
		// nothing.
		this.controller = new WebViewController((WebView)this.findViewById(R.id.web_player));
		this.controller.webView.setKeepScreenOn(true);
		this.findViewById(R.id.btn_key_enter_repeat).setOnClickListener(new TapRepeatListener(this));
		this.findViewById(R.id.btn_key_esc).setOnClickListener(new NormalTapListener(this));
		this.findViewById(R.id.btn_key_c).setOnClickListener(new HoldTapListener(this));
		this.findViewById(R.id.btn_emergency).setOnClickListener(new EmergencyListener(this));
		this.findViewById(R.id.btn_move_left_right).setOnClickListener(new MoveLayoutListener(this));
		this.findViewById(R.id.btn_guide).setOnClickListener(new GuideListener(this));
		this.findViewById(R.id.btn_macro).setOnClickListener(new MacroListenerButton(this));
		// The macro button has two listeners: one for a short click and one for a long click.
		this.findViewById(R.id.btn_macro).setOnLongClickListener(new OpenMacroFileListener(this));
		this.findViewById(R.id.btn_display_move).setOnClickListener(new DisplayMoveListener(this));
		this.findViewById(R.id.btn_view_game_text).setOnClickListener(new ViewGameTextListener(this));
		this.findViewById(R.id.btn_quit).setOnClickListener(new BackListener(this));
		this.findViewById(R.id.btn_hide).setOnClickListener(new HideListener(this));
		this.findViewById(R.id.btn_add_exp).setOnClickListener(new AddExpListener(this));
		this.findViewById(R.id.btn_add_gold).setOnClickListener(new AddGoldListener(this));
		this.findViewById(R.id.btn_bug_report).setOnClickListener(new BugReportListener(this));

		/* create mv sandbox */
		Intent intent = this.getIntent();
		String renderType = intent.getStringExtra("GAME_RENDER_TYPE");
		// From API 17 the GameBridge constructor registers itself on the WebView and loads a
		// starter page. The instance is referenced only through that JavaScript interface. Below
		// API 17 the project index loads directly, with no bridge and no render query.
		boolean bridged = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
		if (bridged) {
			new GameBridge(this.controller, renderType, this.path, null);
		}
		if (!bridged) {
			File indexFile = new File(this.getString(R.string.mv_project_index));
			Uri indexUri = Uri.fromFile(indexFile);
			this.controller.webView.loadUrl(indexUri.buildUpon().build().toString());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		/* destroy webview */
		this.controller.webView.destroy();
	}

	@Override
	public void onPause() {
		// pauseTimers pauses JavaScript timers for every WebView in the process, not just this
		// one; onResume undoes both calls.
		this.controller.webView.pauseTimers();
		this.controller.webView.onPause();
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
		View view = findViewById(R.id.game_control_btn_layout);
		// Fresh params replace any rules set earlier, so the column goes back to WRAP_CONTENT
		// width and full height. Only the value "1" pins it left; any other stored value pins it
		// right.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Reads the same preference that MOVE_LAYOUT flips, so the control column keeps its side
		// across resumes.
		param.addRule(AppStorage.INSTANCE.getConfig("HELP_BUTTON_ALIGN_LEFT").equals("1") ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
		view.setLayoutParams(param);
	}

	@Override
	public void onResume() {
		super.onResume();
		/* restore fullscreen */
		getWindow().getDecorView().setSystemUiVisibility(this.systemUiFlags);
		// One second after resuming, FLAG_FULLSCREEN is also set on the window. The Handler posts
		// to the main thread, because onResume runs there.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}, 1000);

		/* resume sandbox */
		if (this.controller != null) {
			this.controller.webView.resumeTimers();
			this.controller.webView.onResume();
		}
	}

	@Override
	public void onBackPressed() {
		if (this.quitConfirmDialog != null) {
			this.quitConfirmDialog.show();
		} else {
			super.onBackPressed();
		}
	}

	/* Bridge */
	public static final class GameBridge extends WebViewController.JsBridge {
		/**
		 * Overrides the WebViewController.JsBridge callbacks. onStart injects the script that
		 * calls boot.prepare, and onPrepare then switches the page from the starter HTML to the
		 * project index.
		 */
		public final WebViewController controller;
		public final String renderType;
		public final File saveDir;
		/**
		 * Begins as the project index URI. Each onPrepare appends one more query term to it.
		 */
		public Uri.Builder indexBuilder;

		/**
		 * Registers the bridge, seeds the save directory, builds the index URI, and finally loads
		 * the starter page. The starter page is stored as base64-encoded HTML.
		 */
		public GameBridge(final WebViewController wb, final String renderType, final String path, final TapRepeatListener timer) {
			final Context context = wb.getContext();
			// The name "boot" must match the boot.prepare call built in onStart.
			wb.webView.addJavascriptInterface(this, "boot");

			/* properties */
			this.controller = wb;
			this.renderType = renderType;
			this.saveDir = new File(path, "save");

			/* create save data directory */
			// Assets are seeded only when the directory is absent. An IOException ends the copy
			// part way, and the directory still counts as present on later starts.
			if (!this.saveDir.isDirectory()) {
				this.saveDir.mkdirs();

				// seed save data from bundled assets
				AssetManager amgr = this.controller.getContext().getAssets();
				String[] assetNames;
				try {
					assetNames = amgr.list("mysave");

					for (int i = 0; i < assetNames.length; i++) {
						// For example, asset "mysave/a.rpgsave" is copied to
						// "<path>/save/a.rpgsave", streamed 5 KB at a time until read returns no
						// more bytes.
						String assetPath = "mysave/" + assetNames[i];

						String savePath = this.saveDir.getPath() + "/" + assetNames[i];
						InputStream in = context.getAssets().open(assetPath);
						OutputStream out = new FileOutputStream(savePath);
						byte[] buf = new byte[5 * 1024];
						int len;
						while ((len = in.read(buf)) > 0) {
							out.write(buf, 0, len);
						}

						out.flush();
						out.close();
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			/* create MV project index */
			File indexFile = new File(context.getString(R.string.mv_project_index));
			Uri indexUri = Uri.fromFile(indexFile);
			this.indexBuilder = indexUri.buildUpon();

			String html = context.getString(R.string.webview_default_page);
			// The starter page stays up until onPrepare loads the index.
			this.controller.webView.loadData(html, "text/html", "base64");
		}

		@Override
		public void onPrepare(final boolean hasFileSave, final boolean hasFirstSave, final boolean hasAutoSave) {
			// choose between webgl and canvas
			String renderQuery = this.renderType.equals("webgl") ? "webgl" : "canvas";
			this.indexBuilder = appendQuery(this.indexBuilder, renderQuery);

			// change page to project index
			this.controller.webView.post(new Runnable() {
				@Override
				public void run() {
					controller.webView.loadUrl(indexBuilder.build().toString());
				}
			});
		}

		/**
		 * Appends a bare flag term, with no "key=", to the builder's encoded query. An absent or
		 * empty query becomes just the term; "webgl" followed by "canvas" becomes "webgl&canvas".
		 * encodedQuery stores the text unescaped, and the same builder is changed and returned.
		 */
		public static Uri.Builder appendQuery(final Uri.Builder builder, final String query) {
			String query2 = builder.build().getEncodedQuery();
			if (query2 == null || query2.length() <= 0) {
				query2 = query;
			} else {
				query2 += "&" + query;
			}

			return builder.encodedQuery(query2);
		}

		@Override
		public void onStart() {
			final Context context = this.controller.getContext();
			final String detectionSource = context.getString(R.string.webview_detection_source);
			// The detection source is Base64-decoded as UTF-8 JavaScript and placed before the
			// boot.prepare call. It must therefore define the webgl() and webaudio() functions
			// that the call uses.
			final String detectionScript = new String(Base64.decode(detectionSource, Base64.DEFAULT), Charset.forName("UTF-8"));
			final String bootScript = detectionScript + "boot.prepare( webgl(), webaudio(), false );";

			// start game
			this.controller.webView.post(new Runnable() {
				@Override
				public void run() {
					controller.runScript(bootScript);
				}
			});
		}

		/**
		 * Removes every "RPG " and lowercases the rest: "RPG File1" gives "file1.rpgsave" and
		 * "Global" gives "global.rpgsave".
		 */
		public static String saveFileName(final String save_id) {
			String res = save_id.replace("RPG ", "").toLowerCase();
			return res + ".rpgsave";
		}

		/**
		 * Returns null when the canonical path falls outside the save directory, or when
		 * canonicalising fails. For example, "../x" resolves to a file above save/ and is
		 * rejected. The trailing separator stops a sibling folder such as "save2" from matching
		 * the prefix.
		 */
		private File resolveSaveFile(final String save_id) {
			File saveFile = new File(this.saveDir.getPath(), saveFileName(save_id));
			try {
				String base = this.saveDir.getCanonicalPath() + File.separator;
				if (!saveFile.getCanonicalPath().startsWith(base)) {
					return null;
				}
			} catch (IOException e) {
				return null;
			}
			return saveFile;
		}

		@Override
		public void onSave(final String save_id, final String data) {
			// A rejected id writes nothing and returns without error.
			File saveFile = resolveSaveFile(save_id);
			if (saveFile == null) {
				return;
			}
			try {
				if (!saveFile.exists()) {
					saveFile.createNewFile();
				}
				// Replaces the whole file with data encoded in the platform's default charset,
				// which is UTF-8 on Android.
				FileOutputStream stream = new FileOutputStream(saveFile);
				stream.write(data.getBytes());
				stream.close();
			} catch (IOException e) {
				// Rethrown so that the game's boot.Save call fails instead of passing as saved.
				throw new RuntimeException(e);
			}
		}

		@Override
		public boolean onExists(final String save_id) {
			// A rejected id reports false, the same as a missing file.
			File saveFile = resolveSaveFile(save_id);
			return saveFile != null && saveFile.exists();
		}

		@Override
		public String onLoad(final String save_id) {
			// Returns "" for a missing or rejected file and null on a read error. The buffer is
			// sized from the file length, and the bytes are decoded with the default charset.
			File saveFile = resolveSaveFile(save_id);
			String result = "";
			if (saveFile != null && saveFile.exists()) {
				byte[] buffer = new byte[(int)saveFile.length()];
				try {
					FileInputStream stream = new FileInputStream(saveFile);
					stream.read(buffer);
					stream.close();
				} catch (IOException e) {
					return null;
				}

				result = new String(buffer);
			}

			return result;
		}

		@Override
		public String onLoadRoot(final String file_name) {
			String output = "";

			boolean first = true;
			for (String line : AppStorage.INSTANCE.readAssetLines(this.controller.getContext(), "game_resource/" + file_name)) {
				if (first) {
					output = output + line;
					first = false;
				} else {
					output = output + "\r\n" + line;
				}
			}
			return output;
		}
	}

	/**
	 * Handles one button press. While the column is hidden (alpha 0), the press only makes it
	 * visible again. Otherwise a non-null key is handled by tapMode first, then a non-null action
	 * runs. The pressed view's tag stores the hold and repeat state between presses.
	 */
	public static void handleControlAction(WebPlayerActivity wb, View view, String action, String key, String tapMode) {
		/* handle auto hide/show button */
		if (wb.findViewById(R.id.game_control_btn_layout).getAlpha() == 0) {
			wb.findViewById(R.id.game_control_btn_layout).setAlpha(1.0F);
		} else {
			// When key is non-null, tapMode must be non-null too, since a switch on a null String
			// throws. An unknown mode does nothing.
			if (key != null) {

				/* handle hold, repeat, tap button */
				switch (tapMode) {
					case "TAP_MODE_NORMAL":
						(new DelayedToggleTask(wb, key)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						break;
					case "TAP_MODE_HOLD":
						// The first press sends key-down and tags the view; the second sends
						// key-up and clears the tag. The key stays held between the two presses.
						if (view.getTag() == null) {
							wb.controller.sendKeyDown(key);
							view.setTag("TAP_MODE_HOLD");
							view.setBackgroundResource(R.drawable.game_button_hold_helper);
						} else {
							wb.controller.sendKeyUp(key);
							view.setTag(null);
							view.setBackgroundResource(R.drawable.game_button_helper);
						}
						break;
					case "TAP_MODE_REPEAT":
						// The first press tags the view and starts a BlinkTask for it; the second
						// press only clears the tag and the highlight.
						if (view.getTag() == null) {
							view.setBackgroundResource(R.drawable.game_button_hold_helper);
							view.setTag("TAP_MODE_REPEAT");
							(new BlinkTask(wb, key, view)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} else {
							view.setTag(null);
							view.setBackgroundResource(R.drawable.game_button_helper);
						}
						break;
				}
			}

			/* handle control actions */
			if (action != null) {
				String output = "";
				// EMERGENCY does not toggle. It closes any open panel and always opens a new
				// message panel.
				if (action.equals("EMERGENCY")) {
					wb.removeSideViews();

					// create message view
					WebView sideView = new WebView(wb);

					// get all messages and print to webview
					ArrayList<String> messages = wb.controller.getMessages();
					for (int i = 0; i < messages.size(); i++) {
						// The list is kept newest first, and so is the page: [c, b, a] gives
						// "c<br><br>b<br><br>a<br><br>".
						output = output + messages.get(i) + "<br><br>";
					}
					// The page is passed as Base64, with charset=utf-8 declared, so non-ASCII
					// messages are shown intact.
					sideView.loadData(Base64.encodeToString(output.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
					wb.addSideView(sideView, null, view);

					// Posted so it runs after the view has been added.
					sideView.post(new EmergencyScrollRunnable(wb));
				} else if (action.equals("MOVE_LAYOUT")) {
					View main_control = wb.findViewById(R.id.game_control_btn_layout);
					ViewGroup layoutRoot = (ViewGroup)main_control.getParent();

					RelativeLayout.LayoutParams columnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
					RelativeLayout.LayoutParams sideParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

					// A stored "0" moves the column left and stores "1". Any other value moves it
					// right and stores "0", so the stored value tracks the side the column is now
					// on.
					String alignLeft = AppStorage.INSTANCE.getConfig("HELP_BUTTON_ALIGN_LEFT");
					if (alignLeft.equals("0")) {
						columnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						sideParams.addRule(RelativeLayout.RIGHT_OF, R.id.game_control_btn_layout);
						AppStorage.INSTANCE.setConfig("HELP_BUTTON_ALIGN_LEFT", "1");
					} else {
						columnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						sideParams.addRule(RelativeLayout.LEFT_OF, R.id.game_control_btn_layout);
						AppStorage.INSTANCE.setConfig("HELP_BUTTON_ALIGN_LEFT", "0");
					}

					// align both button and side layout
					main_control.setLayoutParams(columnParams);
					// Every child with a non-null tag, which includes panels tagged "side_view",
					// gets the same sideParams object so it stays beside the column.
					for (int i = 0; i < layoutRoot.getChildCount(); i++) {
						View child = layoutRoot.getChildAt(i);

						if (child.getTag() != null) {
							child.setLayoutParams(sideParams);
						}

					}
				} else if (action.equals("ADD_PARTY_EXP")) {
					// Gives each party member 1000 experience through the game's own script
					// objects.
					wb.controller.runScript("for (var j = 0; j < $gameParty.members().length; j++) { $gameParty.members()[j].gainExp(1000);};");
					Toast.makeText(wb, "+1,000 Exp", Toast.LENGTH_SHORT).show();
				} else if (action.equals("ADD_GOLD")) {
					wb.controller.runScript("$gameParty.gainGold(10000)");
					Toast.makeText(wb, "+10,000 gold", Toast.LENGTH_SHORT).show();
				} else if (action.equals("HIDE")) {
					// The column stays clickable at alpha 0, so the next press on any of its
					// buttons only brings it back.
					wb.findViewById(R.id.game_control_btn_layout).setAlpha(0.0F);
				} else if (action.equals("GUIDE")) {
					// Pressing GUIDE while any panel is open closes that panel and stops here.
					if (wb.removeSideViews()) { return; }
					final GuideAdapter guideAdapter = new GuideAdapter(wb, wb.path);

					// create guide list view
					ListView sideView = new ListView(wb);
					sideView.setBackgroundColor(Color.parseColor("#FFFFFF"));
					sideView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);

					// bind adapter to list view
					sideView.setAdapter(guideAdapter);
					String position = AppStorage.INSTANCE.getConfig("GAME_GUIDE_SCROLL_POSITION");
					// The stored position must parse as an integer, or parseInt throws.
					sideView.setSelection(Integer.parseInt(position));

					wb.addSideView(sideView, null, view);
				} else if (action.equals("MACRO")) {
					if (wb.removeSideViews()) { return; }

					// create list view
					ListView sideView = new ListView(wb);
					sideView.setBackgroundColor(Color.parseColor("#FFFFFF"));

					// bind adapter to list view
					MacroAdapter adapter = new MacroAdapter(wb, wb.path);
					adapter.listener = new MacroRunner(wb);
					sideView.setAdapter(adapter);

					// add margin to bottom accommodate control
					RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// These margins are raw pixels, not dp.
					layout.bottomMargin = 80;
					layout.topMargin = 80;
					layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					wb.addSideView(sideView, layout, view);
				} else if (action.equals("BUG_REPORT")) {
					if (wb.removeSideViews()) { return; }
					WebView sideView = new WebView(wb);

					// bug report template
					String report = new StringBuilder("<!DOCTYPE html>\n<html>\n<body style=\"background-color: white\">\n" +
					                           "Bạn hãy chụp ảnh thông tin lỗi này, và thêm 1 bức ảnh lỗi hiện ra trong game rồi gửi về cho facebook nhóm Aurora(chi tiết xem tại Thông tin)<br/>\nAndroid version: ")
					        .append(Build.VERSION.SDK_INT).append(" - ").append(Build.VERSION.CODENAME)
					        .append("<br/>\n").append(AppStorage.INSTANCE.readText(wb.path, "error_log0.txt"))
					        .append("<br/>\n").append(AppStorage.INSTANCE.readText(wb.path, "error_log1.txt"))
					        .append("<br/>\n").append(AppStorage.INSTANCE.readText(wb.path, "error_log2.txt"))
					        .append("<br/>\n</body>\n</html>").toString();

					sideView.loadData(Base64.encodeToString(report.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
					wb.addSideView(sideView, null, view);
				} else if (action.equals("DISPLAY_MOVE_BUTTON")) {
					if (wb.removeSideViews()) { return; }

					/* create complex side view */
					RelativeLayout sideView = (RelativeLayout)LayoutInflater.from(wb).inflate(R.layout.side_layout_game_move, null, false);

					/* move main direction pad */
					RelativeLayout game_pad_main = (RelativeLayout)sideView.findViewById(R.id.game_move_layout);
					game_pad_main.setOnTouchListener(new MoveTouchListener(wb));

					/* esc & c button */
					sideView.findViewById(R.id.button_escape).setOnTouchListener(new EscapeTouchListener(wb));
					sideView.findViewById(R.id.button_c).setOnTouchListener(new CTouchListener(wb));

					/* move button */
					TouchSelector selector = new TouchSelector(wb);
					sideView.findViewById(R.id.layout_button_move).setOnTouchListener(selector);

					/* add view and hide screen ctrl button */
					wb.addSideView(sideView, null, view);
					// The column is hidden while the move pad is shown; the next press on a column
					// button brings it back first.
					wb.findViewById(R.id.game_control_btn_layout).setAlpha(0.0F);
				}

				/* handle view text */
				if (action.equals("VIEW_GAME_TEXT")) {
					/* check for duplicate view */
					if (wb.removeSideViews()) { return; }

					/* create complex side layout */
					RelativeLayout sideView = (RelativeLayout)LayoutInflater.from(wb).inflate(R.layout.side_layout_game_log, null, false);

					/* get log list */
					ListView logList = ((ListView)sideView.findViewById(R.id.list_log));
					LogAdapter logAdapter = new LogAdapter(wb.path, wb.controller.getMessages());
					logAdapter.listener = new SelectionState(wb);

					/* set button listener */
					sideView.findViewById(R.id.close).setOnClickListener(new HideCaptureClickListener(wb));

					/* set list adapter */
					logList.setAdapter(logAdapter);

					/* add view, then run the delayed log task */
					wb.addSideView(sideView, null, view);
					// The log refresh runs 500 ms after the panel is added.
					sideView.postDelayed(new LogRefreshRunnable(wb), 500L);
				}
			}
		}
	}

	/**
	 * Private wrapper that lets the static callSuperBackPressed reach Activity.onBackPressed.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}

}
