/*
 * Stand-in for the host game's surface, which is not rebuilt here: a plain placeholder of one solid
 * colour with the app's name.
 */
package com.torbeRel.adapt.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class GameView extends TextView {
	public static boolean analyticsEnabled = true;

	public GameView(Context context) {
		super(context);
		setBackgroundColor(0xff1e3a5f);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}

	/** Frees what it holds. */
	public void release() {
		setBackgroundDrawable(null);
	}
}
