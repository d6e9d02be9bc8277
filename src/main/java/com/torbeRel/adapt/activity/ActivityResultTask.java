package com.torbeRel.adapt.activity;

import android.app.Activity;

/** Back from the store without a download: remind again. */
class ActivityResultTask implements Runnable {
	private final GameIntroActivity activity;
	private final int resultCode;

	ActivityResultTask(GameIntroActivity activity, int resultCode) {
		this.activity = activity;
		this.resultCode = resultCode;
	}

	@Override
	public void run() {
		if (resultCode != Activity.RESULT_OK) {
			activity.showDownloadDialog();
		}
	}
}
