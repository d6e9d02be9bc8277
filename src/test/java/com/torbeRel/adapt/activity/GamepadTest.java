package com.torbeRel.adapt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torbeRel.core.InputController;
import com.torbeRel.core.KeyEventData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GamepadTest {

	@Before
	public void freshInputController() throws Exception {
		Field instance = InputController.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private static boolean press(Activity activity, int keyCode) {
		boolean down = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		boolean up = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
		return down && up;
	}

	@Test
	public void bindingScreenBindsKeyThenPointAndSavesOnClose() throws Exception {
		CustomKeyEventActivity activity = Robolectric.buildActivity(CustomKeyEventActivity.class).setup().get();
		Button button = activity.findViewById(1);
		assertEquals("Button 1", button.getText().toString());
		button.setFocusableInTouchMode(true);
		assertTrue(button.requestFocus());

		press(activity, KeyEvent.KEYCODE_BUTTON_A);
		assertEquals(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BUTTON_A), button.getText().toString());
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
		press(activity, KeyEvent.KEYCODE_BUTTON_A);
		assertEquals("50,60", button.getText().toString());

		button.performClick();
		assertTrue(activity.isFinishing());
		freshInputController();
		KeyEventData point = InputController.getInstance(activity).findPoint(KeyEvent.KEYCODE_BUTTON_A);
		assertEquals(50, point.x);
		assertEquals(60, point.y);
	}

	// binds the key to button 1 and that button to the middle of the view
	private static void bindToMiddleOf(Activity activity, int keyCode, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		KeyEventData key = new KeyEventData();
		key.device = 1;
		KeyEventData point = new KeyEventData();
		point.x = at[0] + view.getWidth() / 2;
		point.y = at[1] + view.getHeight() / 2;
		InputController controller = InputController.getInstance(activity);
		controller.send(keyCode, key);
		controller.send(1, point);
	}

	private static View exitButton(Activity activity) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return layout.getChildAt(0);
	}

	@Test
	public void boundKeyTapsItsPointAndOtherKeysReachTheScreen() {
		InjectedActivity activity = Robolectric.buildActivity(InjectedActivity.class).setup().get();
		bindToMiddleOf(activity, KeyEvent.KEYCODE_BUTTON_A, exitButton(activity));

		assertTrue(press(activity, KeyEvent.KEYCODE_BUTTON_A));
		assertEquals(InjectedActivity2.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		press(activity, KeyEvent.KEYCODE_BUTTON_B);
		assertTrue(ShadowLog.getLogsForTag("InjectedActivity").stream()
				.anyMatch(log -> log.msg.startsWith("onKeyDown keyCode = " + KeyEvent.KEYCODE_BUTTON_B)));
	}

	@Test
	public void noTapGoesIntoAPausedOrFinishedScreen() {
		ActivityController<InjectedActivity> controller = Robolectric.buildActivity(InjectedActivity.class).setup();
		InjectedActivity activity = controller.get();
		bindToMiddleOf(activity, KeyEvent.KEYCODE_BUTTON_A, exitButton(activity));

		controller.pause();
		assertFalse(press(activity, KeyEvent.KEYCODE_BUTTON_A));
		assertNull(shadowOf(activity).getNextStartedActivity());

		controller.resume();
		activity.finish();
		assertFalse(press(activity, KeyEvent.KEYCODE_BUTTON_A));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
