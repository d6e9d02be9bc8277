package com.torbeRel.adapt.activity;

import android.view.View;

/** A click on a gamepad button closes the binding screen, which saves the bindings. */
class KeyButtonClickListener implements View.OnClickListener {
	private final CustomKeyEventActivity activity;

	KeyButtonClickListener(CustomKeyEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
