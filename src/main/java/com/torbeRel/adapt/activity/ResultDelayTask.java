package com.torbeRel.adapt.activity;

import android.app.Activity;

/** The splash intro was left without RESULT_OK: the screen closes. */
class ResultDelayTask implements Runnable {
	private final InjectActivity activity;
	private final int resultCode;

	ResultDelayTask(InjectActivity activity, int resultCode) {
		this.activity = activity;
		this.resultCode = resultCode;
	}

	@Override
	public void run() {
		if (resultCode != Activity.RESULT_OK) {
			activity.finish();
		}
	}
}
