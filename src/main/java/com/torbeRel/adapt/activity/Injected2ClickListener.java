/*
 * Swaps InjectedActivity for InjectedActivity2 on click, finishing the first so Back does not
 * return to it; InjectedClickListener does the reverse.
 */
package com.torbeRel.adapt.activity;

import android.content.Intent;
import android.view.View;

class Injected2ClickListener implements View.OnClickListener {
	private final InjectedActivity activity;

	Injected2ClickListener(InjectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, InjectedActivity2.class));
		activity.finish();
	}
}
