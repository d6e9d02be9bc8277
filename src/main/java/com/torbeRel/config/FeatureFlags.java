package com.torbeRel.config;

/**
 * Settings of the gamepad layer.
 */
public class FeatureFlags {

	/** The layer is on. */
	public static boolean isEnabled() {
		return true;
	}

	/** Logging, read by Logger. */
	public static boolean switchL() {
		return true;
	}

	/** The download reminder of the intro. */
	public static boolean switchDD() {
		return true;
	}

	public static boolean switchO() {
		return false;
	}

	public static boolean switchFD() {
		return false;
	}
}
