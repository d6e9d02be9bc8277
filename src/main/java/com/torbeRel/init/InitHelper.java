/*
 * Launches the intro in splash mode, carrying the reminder and statistics settings as extras that
 * GameIntroActivity reads.
 */
package com.torbeRel.init;

import android.app.Activity;
import android.content.Intent;

import com.torbeRel.adapt.activity.GameIntroActivity;
import com.torbeRel.adapt.view.GameView;
import com.torbeRel.config.FeatureFlags;

public class InitHelper {

	/** Opens the intro as splash page, for result 100. */
	public static void init(Activity activity) {
		Intent intent = new Intent(activity, GameIntroActivity.class);
		intent.putExtra("isSplashPage", true);
		intent.putExtra("enableDown", FeatureFlags.switchDD());
		// This GameView is the adapt placeholder with a static flag, not the game board of the
		// same name.
		intent.putExtra("enableStatistics", GameView.analyticsEnabled);
		activity.startActivityForResult(intent, 100);
	}
}
