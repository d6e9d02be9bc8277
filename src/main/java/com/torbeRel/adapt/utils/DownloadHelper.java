/*
 * Turns key events into the intro's menu action; a key down is ignored, so one MENU press calls
 * the listener once, and other modes do nothing.
 */
package com.torbeRel.adapt.utils;

import android.view.KeyEvent;

public class DownloadHelper {
	public static final int INTRO_MODE = 1;

	public interface Listener {
		void onMenu();
	}

	/** In INTRO_MODE, a MENU key-up calls the listener. */
	public void handleKey(KeyEvent event, int mode, Listener listener) {
		if (mode == INTRO_MODE && event.getKeyCode() == KeyEvent.KEYCODE_MENU
				&& event.getAction() == KeyEvent.ACTION_UP) {
			listener.onMenu();
		}
	}
}
