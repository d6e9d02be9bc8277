/*
 * Gives a key code's constant name, e.g. KEYCODE_MENU.
 */
package com.torbeRel.adapt.utils;

import android.view.KeyEvent;

public class KeyEventNames {

	public static String getName(int keyCode) {
		return KeyEvent.keyCodeToString(keyCode);
	}
}
