/*
 * Sensor listener that passes each reading to InjectedActivity2.logValue as Arrays.toString text,
 * such as "[0.1, 9.8, 0.0]" for three values, and ignores accuracy changes.
 */
package com.torbeRel.adapt.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Arrays;

class SensorHandler implements SensorEventListener {
	private final InjectedActivity2 activity;

	SensorHandler(InjectedActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		activity.logValue(Arrays.toString(event.values));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
