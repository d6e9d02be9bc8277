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
	private final SensorEventListener sensorListener = new SensorHandler(this);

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
		exitButton.setOnClickListener(new InjectedClickListener(this));

		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(500, 80);
		params2.topMargin = 400;
		params2.leftMargin = 200;
		SeekBar e = new SeekBar(this);

		e.setLayoutParams(params2);

		LinearLayout l = new LinearLayout(this);
		// Vertical, unlike InjectedActivity, so the seek bar sits below the button.
		l.setOrientation(LinearLayout.VERTICAL);
		l.addView(exitButton);
		l.addView(e);
		setContentView(l);
		// The adapt helper is notified only after setContentView has attached the layout.
		notifyAdapt();
		try {
			// Each signature's toString is concatenated in array order and hashed once for the
			// log. If the lookup fails, the exception is dropped and nothing is logged.
			PackageInfo pis = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (pis != null) {
				Signature[] signatures = pis.signatures;
				if (signatures != null) {
					StringBuffer all = new StringBuffer();
					int len = signatures.length;
					for (int i = 0; i < len; i++) {
						all.append(signatures[i]);
					}
					Logger.info("signaturesMD5 = " + Md5Util.md5(all.toString()));
				}
			}
		} catch (Exception e2) {

		}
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
		super.onPause();
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(sensorListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}
}
