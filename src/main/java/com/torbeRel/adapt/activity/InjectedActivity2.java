/*
 * Variant of the injected test screen that stacks its button and SeekBar vertically, logs the
 * signing-signature MD5 and a fixed marker string, and listens to the accelerometer while in the
 * foreground. The SensorHandler listener is registered in onResume and unregistered in onPause, so
 * sensor callbacks only arrive between those calls. The key methods only delegate, which leaves
 * handling to the base class and its helper.
 */
package com.torbeRel.adapt.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.torbeRel.adapt.utils.Logger;
import com.torbeRel.adapt.utils.Md5Util;

@SuppressLint("NewApi")
public class InjectedActivity2 extends BaseAdaptActivity {
	/**
	 * One listener for the activity's whole lifetime, so the unregister in onPause removes exactly
	 * what onResume registered.
	 */
	private final SensorEventListener sensorListener = new SensorHandler(this);

	/**
	 * Package-private pass-through to Logger.info.
	 */
	void logValue(String value) {
		Logger.info(value);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(180, 180);
		params.topMargin = 100;
		params.leftMargin = 100;

		Button exitButton = new Button(this);
		exitButton.setLayoutParams(params);
		// The button's clicks go to InjectedClickListener, built with this activity.
		exitButton.setOnClickListener(new InjectedClickListener(this));

		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(500, 80);
		params2.topMargin = 400;
		params2.leftMargin = 200;
		SeekBar seekBar = new SeekBar(this);

		seekBar.setLayoutParams(params2);

		LinearLayout layout = new LinearLayout(this);
		// Vertical orientation puts the SeekBar below the button, unlike the horizontal row in
		// InjectedActivity.
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(exitButton);
		layout.addView(seekBar);
		setContentView(layout);
		// Notifies the helper after the layout is set, the same as the sibling screen.
		notifyAdapt();
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (packageInfo != null) {
				Signature[] signatures = packageInfo.signatures;
				if (signatures != null) {
					StringBuffer all = new StringBuffer();
					for (int i = 0; i < signatures.length; i++) {
						all.append(signatures[i]);
					}
					// Each signature's string form is appended in array order and the result is
					// hashed; any exception is swallowed without logging.
					Logger.info("signaturesMD5 = " + Md5Util.md5(all.toString()));
				}
			}
		} catch (Exception e) {

		}
		// This runs even if the signature lookup threw, because that exception is caught above.
		logValue("aaaaaaaa");
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Unregistering this listener from all sensors stops callbacks while the activity is not
		// in the foreground.
		super.onPause();
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(sensorListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// If the device has no accelerometer, getDefaultSensor returns null and registerListener
		// returns false without registering anything.
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}
}
