/*
 * Receives each intro entry from ListLoader on the main thread and appends it to the intro's view
 * as a line.
 */
package com.torbeRel.adapt.activity;

import com.torbeRel.core.ListLoader;

class IntroDownloadCallback implements ListLoader.Callback {
	private final GameIntroActivity activity;

	IntroDownloadCallback(GameIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEntry(String entry) {
		activity.introView.addEntry(entry);
	}
}
