/*
 * Shows the intro entries as text lines stacked above a single button that stays last, takes focus
 * and carries the intro's click listener.
 */
package com.torbeRel.adapt.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The intro: a line per entry above one focused button.
 */
public class IntroView extends LinearLayout {
	private final Button button;

	public IntroView(Context context, boolean splashPage) {
		super(context);
		setOrientation(VERTICAL);
		button = new Button(context);
		// The label tells the splash page, "Start", from a plain intro, "OK".
		button.setText(splashPage ? "Start" : "OK");
		addView(button);
		button.requestFocus();
	}

	public void addEntry(String text) {
		TextView entry = new TextView(getContext());
		entry.setText(text);
		// Inserting at childCount - 1 keeps the button last: with two entries and the button, a
		// third entry goes to index 2 and the button moves to 3.
		addView(entry, getChildCount() - 1);
	}

	public void setGameIntroOnClickLsn(View.OnClickListener listener) {
		button.setOnClickListener(listener);
	}
}
