/*
 * Robolectric tests of three small screens. InjectedActivity and InjectedActivity2 each show a
 * button followed by a seek bar, log what they receive, and open one another from the button.
 * OtherActivity opens MainActivity about two seconds after setup. The helpers read the screen's
 * first layout, match log lines against regular expressions, and name the next activity started.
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
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.test.activity.OtherActivity;

import ie.velmerel.rd.tv2048game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static LinearLayout layout(Activity activity) {
		// The first child of the content frame must be a LinearLayout whose first two children are
		// a Button and a SeekBar; both screens share this shape.
		LinearLayout layout = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof Button);
		assertTrue(layout.getChildAt(1) instanceof SeekBar);
		return layout;
	}

	private static boolean logged(String tag, String msg) {
		// String.matches must match the whole message, so the patterns below are anchored at both
		// ends without ^ and $.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.matches(msg));
	}

	private static String opened(Activity activity) {
		// getNextStartedActivity returns started intents in order, each once.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void injectedActivityLogsAndItsButtonOpensTheOther() {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
		// The app package gets a signature, so the activity has signature bytes to hash at setup.
		info.signatures = new Signature[] {new Signature("308201")};

		Activity activity = Robolectric.buildActivity(InjectedActivity.class).setup().get();
		LinearLayout layout = layout(activity);
		assertEquals(LinearLayout.HORIZONTAL, layout.getOrientation());
		// The logged MD5 is 32 lowercase hex digits.
		assertTrue(logged("Logger", "signaturesMD5 = [0-9a-f]{32}"));

		press(activity, KeyEvent.KEYCODE_1);
		// KEYCODE_1 is 8, and ACTION_DOWN and ACTION_UP are 0 and 1, so one press logs both lines.
		assertTrue(logged("InjectedActivity", "onKeyDown keyCode = 8, action = 0"));
		assertTrue(logged("InjectedActivity", "onKeyUp keyCode = 8, action = 1"));

		layout.getChildAt(0).performClick();
		assertEquals(InjectedActivity2.class.getName(), opened(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void injectedActivity2LogsReadingsWhileResumedAndItsButtonOpensTheOther() {
		SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensorManager);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer must be registered before setup, so the activity finds it when it asks
		// the sensor manager for one.
		shadowSensors.addSensor(accelerometer);

		ActivityController<InjectedActivity2> controller = Robolectric.buildActivity(InjectedActivity2.class).setup();
		LinearLayout layout = layout(controller.get());
		assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1.5f, 0, 0}).build());
		// The reading is logged in Arrays.toString form: 1.5f, 0, 0 gives [1.5, 0.0, 0.0].
		assertTrue(logged("Logger", "\\[1.5, 0.0, 0.0\\]"));

		controller.pause();
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {2.5f, 0, 0}).build());
		// After pause, the 2.5 reading is not logged, so the listener stops reporting while the
		// screen is not resumed.
		assertFalse(logged("Logger", "\\[2.5, 0.0, 0.0\\]"));

		layout.getChildAt(0).performClick();
		assertEquals(InjectedActivity.class.getName(), opened(controller.get()));
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void otherActivityOpensTheGameTwoSecondsLater() {
		Activity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
		// The root of this screen is a FrameLayout.
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);

		// setup itself lets some milliseconds pass
		idleFor(1900);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		// The start is due about 2000 ms after setup: it has not happened at 1900 ms of idling,
		// and has after 100 more, with the screen finishing as it opens MainActivity.
		idleFor(100);
		assertEquals(MainActivity.class.getName(), opened(activity));
		assertTrue(activity.isFinishing());
	}
}
