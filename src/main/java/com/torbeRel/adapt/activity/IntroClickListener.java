/*
 * Closes the intro with RESULT_OK on its button click, so the screen that started it for a result
 * knows it was accepted.
 */
package com.torbeRel.adapt.activity;

import android.app.Activity;
import android.view.View;

class IntroClickListener implements View.OnClickListener {
	private final GameIntroActivity activity;

	IntroClickListener(GameIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
