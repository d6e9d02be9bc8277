/*
 * Robolectric tests of binding a gamepad key to a screen point through the static InputController.
 * The binding screen shows the key name on the focused button after the first press, then the
 * touch coordinates after a touch and a second press, and a click saves the binding. The other
 * tests bind KEYCODE_BUTTON_A to the centre of InjectedActivity's first button and check where
 * presses of A and B go, including while paused or finishing.
 */
package com.torbeRel.adapt.activity;

import static android.view.KeyEvent.KEYCODE_BUTTON_A;
import static ie.velmerel.rd.tv2048game.Remote.idleFor;
import static ie.velmerel.rd.tv2048game.Remote.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

	/**
	 * Clearing the private static instance field makes the next getInstance build a new
	 * controller, so bindings made in one test do not carry into the next.
	 */
	@Before
	public void freshInputController() throws Exception {
		Field instance = InputController.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void bindingScreenBindsKeyThenPointAndSavesOnClose() throws Exception {
		CustomKeyEventActivity activity = Robolectric.buildActivity(CustomKeyEventActivity.class).setup().get();
		Button button = activity.findViewById(1);
		assertEquals("Button 1", button.getText().toString());
		// In touch mode, requestFocus fails on a view that is not focusable in touch mode, and the
		// presses below must reach this button through focus.
		button.setFocusableInTouchMode(true);
		assertTrue(button.requestFocus());

		press(activity, KEYCODE_BUTTON_A);
		assertEquals(KeyEvent.keyCodeToString(KEYCODE_BUTTON_A), button.getText().toString());
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
		press(activity, KEYCODE_BUTTON_A);
		assertEquals("50,60", button.getText().toString());

		button.performClick();
		assertTrue(activity.isFinishing());
		// With the controller rebuilt, findPoint can only return 50,60 if closing the screen
		// stored the binding.
		freshInputController();
		KeyEventData point = InputController.getInstance(activity).findPoint(KEYCODE_BUTTON_A);
		assertEquals(50, point.x);
		assertEquals(60, point.y);
	}

	// an InjectedActivity whose button a key A taps, bound as the binding screen binds
	private static ActivityController<InjectedActivity> screenWithKeyOnButton() {
		ActivityController<InjectedActivity> controller = Robolectric.buildActivity(InjectedActivity.class).setup();
		View button = ((ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		int[] at = new int[2];
		button.getLocationInWindow(at);
		KeyEventData key = new KeyEventData();
		key.device = 1;
		KeyEventData point = new KeyEventData();
		// The point is the button's centre in window coordinates: a button at 0,0 that is 200 by
		// 80 gives 100,40.
		point.x = at[0] + button.getWidth() / 2;
		point.y = at[1] + button.getHeight() / 2;
		InputController.getInstance(controller.get()).send(KEYCODE_BUTTON_A, key);
		InputController.getInstance(controller.get()).send(1, point);
		return controller;
	}

	private static String opened(Activity activity) {
		// idleFor(0) runs tasks already posted to the main looper, so a tap that the key queued
		// has had its chance to start an activity; String.valueOf turns a missing intent into
		// "null".
		idleFor(0);
		return String.valueOf(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void boundKeyTapsItsPointAndOtherKeysReachTheScreen() {
		Activity activity = screenWithKeyOnButton().get();
		assertTrue(press(activity, KEYCODE_BUTTON_A));
		assertTrue(opened(activity).contains(InjectedActivity2.class.getName()));

		press(activity, KeyEvent.KEYCODE_BUTTON_B);
		assertTrue(ShadowLog.getLogsForTag("InjectedActivity").stream()
				.anyMatch(log -> log.msg.startsWith("onKeyDown keyCode = " + KeyEvent.KEYCODE_BUTTON_B)));
	}

	@Test
	public void noTapGoesIntoAPausedOrFinishedScreen() {
		ActivityController<InjectedActivity> controller = screenWithKeyOnButton();
		controller.pause();
		// press is false when any event of the key went unconsumed, so neither the paused nor the
		// finishing screen takes up the bound key.
		assertFalse(press(controller.get(), KEYCODE_BUTTON_A));
		controller.resume();
		controller.get().finish();
		assertFalse(press(controller.get(), KEYCODE_BUTTON_A));
		assertEquals("null", opened(controller.get()));
	}
}
