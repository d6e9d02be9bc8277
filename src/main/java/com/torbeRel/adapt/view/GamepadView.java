/*
 * Column of buttons whose view ids, 1 to 4, serve as the button ids that key bindings point to;
 * one click listener serves them all.
 */
package com.torbeRel.adapt.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Four on-screen buttons, ids 1 to 4, that gamepad keys are bound to.
 */
public class GamepadView extends LinearLayout {

	public GamepadView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		for (int i = 1; i <= 4; i++) {
			Button button = new Button(context);
			// Ids start at 1, so none equals View.NO_ID, which is -1.
			button.setId(i);
			button.setText("Button " + i);
			addView(button);
		}
	}

	public ViewGroup getGamepadView() {
		return this;
	}

	/**
	 * Sets the listener on each child, which here is every button made by the constructor.
	 */
	public void setBtnOnClickListener(View.OnClickListener listener) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(listener);
		}
	}
}
