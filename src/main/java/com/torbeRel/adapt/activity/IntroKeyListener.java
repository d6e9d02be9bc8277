/*
 * Listener given to DownloadHelper.handleKey: releasing MENU in intro mode brings up the intro's
 * download reminder dialog.
 */
package com.torbeRel.adapt.activity;

import com.torbeRel.adapt.utils.DownloadHelper;

class IntroKeyListener implements DownloadHelper.Listener {
	private final GameIntroActivity activity;

	IntroKeyListener(GameIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenu() {
		activity.showDownloadDialog();
	}
}
