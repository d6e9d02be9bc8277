/*
 * Robolectric tests of InjectActivity: the game surface it shows, the events it reports through
 * the MobclickAgent stub's log, the splash intro it starts for a result, a D-pad sequence that
 * shows a diagnostics toast, and what it releases when destroyed. Each test opens a fresh activity
 * with open(); the intro and diagnostics tests then move time forward with idleFor, so their
 * timings count from that setup.
 */
package com.torbeRel.adapt.activity;

import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static ie.velmerel.rd.tv2048game.Remote.idleFor;
import static ie.velmerel.rd.tv2048game.Remote.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.torbeRel.adapt.view.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InjectActivityTest {

	private static ActivityController<InjectActivity> open() {
		return Robolectric.buildActivity(InjectActivity.class).setup();
	}

	private static boolean logged(String msg) {
		// The MobclickAgent stub writes every call to the log under this tag, so its calls can be
		// checked as exact messages.
		return ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.equals(msg));
	}

	@Test
	public void opensGameSurfaceAndCountsStartAndPauseResume() {
		ActivityController<InjectActivity> controller = open();
		assertTrue(((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0) instanceof GameView);
		assertTrue(logged("onEvent start_game_name tv"));
		assertTrue(logged("onResume InjectActivity"));
		controller.pause();
		assertTrue(logged("onPause InjectActivity"));
	}

	@Test
	public void splashIntroOpensAndClosesTheScreenUnlessOk() {
		InjectActivity activity = open().get();
		ShadowActivity.IntentForResult intro = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GameIntroActivity.class.getName(), intro.intent.getComponent().getClassName());
		// Request code 100 is the one the activity expects back in receiveResult below.
		assertEquals(100, intro.requestCode);
		for (String extra : new String[] {"isSplashPage", "enableDown", "enableStatistics"}) {
			assertTrue(extra, intro.intent.getBooleanExtra(extra, false));
		}

		shadowOf(activity).receiveResult(intro.intent, Activity.RESULT_CANCELED, null);
		// A cancelled intro closes the screen after 600 ms: it is still open at 599 ms and
		// finishing at 600.
		idleFor(599);
		assertFalse(activity.isFinishing());
		idleFor(1);
		assertTrue(activity.isFinishing());

		activity = open().get();
		shadowOf(activity).receiveResult(intro.intent, Activity.RESULT_OK, null);
		// A RESULT_OK intro leaves the screen open, still open 1000 ms later.
		idleFor(1000);
		assertFalse(activity.isFinishing());
	}

	// each key 400 ms after the one before
	private static void keys(Activity activity, int... keyCodes) {
		for (int keyCode : keyCodes) {
			press(activity, keyCode);
			idleFor(400);
		}
	}

	@Test
	public void diagnosticsSequenceShowsToastAndStartsOverOnWrongKeyOrPause() {
		Activity activity = open().get();
		int r = KEYCODE_DPAD_RIGHT, d = KEYCODE_DPAD_DOWN, l = KEYCODE_DPAD_LEFT;
		keys(activity, KEYCODE_DPAD_UP, r, r, r, d, d, d);
		// The extra 101 ms makes the gap before the next run 501 ms rather than 400.
		idleFor(101);
		keys(activity, l, r, r, r, d, d, d, KEYCODE_DPAD_UP, l);
		// Neither run so far has shown a toast; the second one breaks on UP, and the l after it
		// starts again.
		assertNull(ShadowToast.getTextOfLatestToast());

		// Together with the l that ended the last call, this gives l r r r d d d l, which shows
		// the toast.
		keys(activity, r, r, r, d, d, d, l);
		assertEquals("params:[|], swich:[ L:true O:false DD:true FD:false], channel:[tv], "
				+ "LOG:[com.torbeRel.adapt.utils.Logger] ,Debug:[false]", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closingReleasesTheGameSurface() {
		ActivityController<InjectActivity> controller = open();
		controller.pause().stop().destroy();
		// After destroy, the game view has no background left.
		assertNull(controller.get().gameView.getBackground());
	}
}
