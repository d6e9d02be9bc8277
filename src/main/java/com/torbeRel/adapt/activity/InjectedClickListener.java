/*
 * Swaps InjectedActivity2 back to InjectedActivity on click, finishing the second so the two
 * screens toggle instead of piling up on the back stack.
 */
package com.torbeRel.adapt.activity;

import android.content.Intent;
import android.view.View;

class InjectedClickListener implements View.OnClickListener {
	private final InjectedActivity2 activity;

	InjectedClickListener(InjectedActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, InjectedActivity.class));
		activity.finish();
	}
}
