/*
 * Gates logcat output on FeatureFlags.switchL(): debug logs under the caller's tag, info under the
 * fixed tag "Logger".
 */
package com.torbeRel.adapt.utils;

import android.util.Log;

import com.torbeRel.config.FeatureFlags;

/**
 * Logs while FeatureFlags.switchL() is on.
 */
public class Logger {
	private static final String TAG = "Logger";

	public static void debug(String tag, String msg) {
		if (FeatureFlags.switchL()) {
			Log.d(tag, msg);
		}
	}

	public static void info(String msg) {
		if (FeatureFlags.switchL()) {
			Log.i(TAG, msg);
		}
	}
}
