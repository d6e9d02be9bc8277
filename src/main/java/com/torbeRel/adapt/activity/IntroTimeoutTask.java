package com.torbeRel.adapt.activity;

class IntroTimeoutTask implements Runnable {
	private final GameIntroActivity activity;

	IntroTimeoutTask(GameIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The intro may be closed by then.
		if (!activity.isFinishing()) {
			activity.showDownloadDialog();
		}
	}
}
