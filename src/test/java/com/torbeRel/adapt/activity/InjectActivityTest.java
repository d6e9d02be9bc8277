package com.torbeRel.adapt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InjectActivityTest {

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static boolean logged(String msg) {
		return ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.equals(msg));
	}

	@Test
	public void opensGameSurfaceAndCountsStartAndPauseResume() {
		ActivityController<InjectActivity> controller = Robolectric.buildActivity(InjectActivity.class).setup();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof GameView);
		assertTrue(logged("onEvent start_game_name tv"));
		assertTrue(logged("onResume InjectActivity"));
		controller.pause();
		assertTrue(logged("onPause InjectActivity"));
	}

	@Test
	public void splashIntroOpensAndClosesTheScreenUnlessOk() {
		InjectActivity activity = Robolectric.buildActivity(InjectActivity.class).setup().get();
		ShadowActivity.IntentForResult intro = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GameIntroActivity.class.getName(), intro.intent.getComponent().getClassName());
		assertEquals(100, intro.requestCode);
		assertTrue(intro.intent.getBooleanExtra("isSplashPage", false));
		assertTrue(intro.intent.getBooleanExtra("enableDown", false));
		assertTrue(intro.intent.getBooleanExtra("enableStatistics", false));

		shadowOf(activity).receiveResult(intro.intent, Activity.RESULT_CANCELED, null);
		idleFor(599);
		assertFalse(activity.isFinishing());
		idleFor(1);
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(InjectActivity.class).setup().get();
		shadowOf(activity).receiveResult(intro.intent, Activity.RESULT_OK, null);
		idleFor(1000);
		assertFalse(activity.isFinishing());
	}

	private static void keys(Activity activity, int... keyCodes) {
		for (int keyCode : keyCodes) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
			idleFor(400);
		}
	}

	@Test
	public void diagnosticsSequenceShowsToastAndStartsOverOnWrongKeyOrPause() {
		Activity activity = Robolectric.buildActivity(InjectActivity.class).setup().get();
		int r = KeyEvent.KEYCODE_DPAD_RIGHT, d = KeyEvent.KEYCODE_DPAD_DOWN, l = KeyEvent.KEYCODE_DPAD_LEFT;
		keys(activity, KeyEvent.KEYCODE_DPAD_UP, r, r, r, d, d, d);
		idleFor(101);
		keys(activity, l, r, r, r, d, d, d, KeyEvent.KEYCODE_DPAD_UP, l);
		assertNull(ShadowToast.getTextOfLatestToast());

		keys(activity, r, r, r, d, d, d, l);
		assertEquals("params:[|], swich:[ L:true O:false DD:true FD:false], channel:[tv], "
				+ "LOG:[com.torbeRel.adapt.utils.Logger] ,Debug:[false]", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closingReleasesTheGameSurface() {
		ActivityController<InjectActivity> controller = Robolectric.buildActivity(InjectActivity.class).setup();
		GameView gameView = controller.get().gameView;
		controller.pause().stop().destroy();
		assertNull(gameView.getBackground());
	}
}
