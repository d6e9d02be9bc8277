package com.torbeRel.adapt.activity;

/** No next key in time: the diagnostics sequence starts over. */
class KeyTimeoutTask implements Runnable {
	private final InjectActivity activity;

	KeyTimeoutTask(InjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fillKeySequence();
	}
}
