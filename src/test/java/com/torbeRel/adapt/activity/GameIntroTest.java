/*
 * Robolectric tests of the intro screen: entries listed above its button, the download reminder on
 * a timer, on MENU and after a cancelled store visit, the decline that silences it, and analytics
 * events counted only with statistics on. Each test opens the intro with the same three extras
 * that InitHelper sets.
 */
package com.torbeRel.adapt.activity;

import static ie.velmerel.rd.tv2048game.Remote.idleFor;
import static ie.velmerel.rd.tv2048game.Remote.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torbeRel.core.ListLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameIntroTest {

	/**
	 * setup() drives the activity through create, start and resume, so the intro is showing on
	 * return.
	 */
	private static ActivityController<GameIntroActivity> open(boolean splashPage, boolean enableDown, boolean enableStatistics) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameIntroActivity.class)
				.putExtra("isSplashPage", splashPage)
				.putExtra("enableDown", enableDown)
				.putExtra("enableStatistics", enableStatistics);
		return Robolectric.buildActivity(GameIntroActivity.class, intent).setup();
	}

	private static String reminder() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no dialog was shown since the last reset, or it was dismissed.
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idleFor(0);
		// After the reset, reminder() sees only a dialog shown after this click.
		ShadowAlertDialog.reset();
	}

	@Test
	public void introListsEntriesAndItsButtonClosesIt() throws Exception {
		Field instance = ListLoader.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clears the loader singleton so the entries are read afresh with this test's application.
		instance.set(null, null);
		ActivityController<GameIntroActivity> splash = open(true, false, false);
		List<String> entries = ListLoader.getInstance(splash.get()).getEntries();
		// Polls for up to five seconds; idleFor(0) runs the entries the loader thread has posted
		// to the main looper.
		for (long end = System.currentTimeMillis() + 5000; entries.size() < 4 && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
			idleFor(0);
		}
		assertEquals(4, entries.size());

		// entries that arrived after the splash opened, then those loaded before the next intro
		for (ActivityController<GameIntroActivity> intro : List.of(splash, open(false, false, false))) {
			// The splash got its entries through the callback, the second intro from the list
			// loaded before it; both end with their button.
			assertEquals(entries.size() + 1, intro.get().introView.getChildCount());
			for (int i = 0; i < entries.size(); i++) {
				assertEquals(entries.get(i), ((TextView) intro.get().introView.getChildAt(i)).getText().toString());
			}
			String button = intro == splash ? "Start" : "OK";
			assertEquals(button, ((TextView) intro.get().introView.getChildAt(entries.size())).getText().toString());
		}
		assertTrue(GameIntroActivity.introVisible);

		splash.get().introView.getChildAt(entries.size()).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(splash.get()).getResultCode());
		assertTrue(splash.get().isFinishing());
		splash.destroy();
		assertFalse(GameIntroActivity.introVisible);
	}

	@Test
	public void reminderShowsAfter800msAndOnMenuUntilDeclined() {
		Activity activity = open(false, true, false).get();
		// setup itself lets some milliseconds pass
		idleFor(700);
		assertNull(reminder());
		// Together with setup's own time, 800 ms have passed and the reminder shows.
		idleFor(100);
		assertEquals("Download the full game?", reminder());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		press(activity, KeyEvent.KEYCODE_MENU);
		assertEquals("Download the full game?", reminder());
		// Declining here is stored, so neither MENU nor a newly opened intro shows the reminder
		// again within a second.
		click(AlertDialog.BUTTON_NEGATIVE);

		press(activity, KeyEvent.KEYCODE_MENU);
		open(false, true, false);
		idleFor(1000);
		assertNull(reminder());
	}

	@Test
	public void downloadOpensStoreAndRemindsAgainWhenBackWithoutIt() {
		// The download flag is off, yet MENU still brings up the reminder.
		Activity activity = open(false, false, false).get();
		press(activity, KeyEvent.KEYCODE_MENU);
		click(AlertDialog.BUTTON_POSITIVE);

		ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_VIEW, store.intent.getAction());
		assertEquals("market://details?id=ie.velmerel.rd.tv2048game", store.intent.getDataString());
		assertEquals(100, store.requestCode);

		// A cancelled return reminds again only after 600 ms: nothing at 599, the dialog at 600.
		shadowOf(activity).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
		idleFor(599);
		assertNull(reminder());
		idleFor(1);
		assertEquals("Download the full game?", reminder());
	}

	@Test
	public void reminderAndDownloadAreCountedOnlyWithStatistics() {
		for (boolean statistics : new boolean[] {true, false}) {
			// Clearing the log each round keeps the true round's events out of the false round.
			ShadowLog.clear();
			Activity activity = open(false, false, statistics).get();
			press(activity, KeyEvent.KEYCODE_MENU);
			click(AlertDialog.BUTTON_POSITIVE);

			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobclickAgent");
			// Relies on MobclickAgent logging each event under its own tag as "onEvent <name>".
			assertEquals(statistics, logs.stream().anyMatch(log -> log.msg.equals("onEvent remind_download")));
			assertEquals(statistics, logs.stream().anyMatch(log -> log.msg.equals("onEvent download")));
		}
	}
}
