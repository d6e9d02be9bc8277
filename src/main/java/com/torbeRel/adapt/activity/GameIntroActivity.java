/*
 * Intro screen that reads three boolean extras from the launching intent and shows an IntroView.
 * When FeatureFlags is on, it also fills the view with ListLoader entries and passes key events
 * through a DownloadHelper. The static introVisible is true from onCreate until onDestroy. Delayed
 * tasks and listeners are built with this activity and run through Handler posts.
 */
package com.torbeRel.adapt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.torbeRel.adapt.utils.DownloadChecker;
import com.torbeRel.adapt.utils.DownloadHelper;
import com.torbeRel.adapt.view.IntroView;
import com.torbeRel.adapt.view.RemindDownloadDialog;
import com.torbeRel.config.FeatureFlags;
import com.torbeRel.core.ListLoader;

import java.util.List;

public class GameIntroActivity extends Activity {

	public static boolean introVisible = false;
	IntroView introView;
	private DownloadHelper downloadHelper;
	private boolean downloadEnabled = false;
	private boolean statisticsEnabled = false;
	private boolean splashPage = true;

	private View.OnClickListener introClickListener = new IntroClickListener(this);

	/**
	 * Shows the reminder dialog only when DownloadChecker allows it, passing the statistics flag
	 * to both.
	 */
	final void showDownloadDialog() {
		if (DownloadChecker.shouldRemind(this, statisticsEnabled)) {
			RemindDownloadDialog.show(this, statisticsEnabled);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// downloadHelper is only created when the flag was on in onCreate, so the same check
		// guards its use. The key then always goes on to the framework, whatever the helper does.
		if (FeatureFlags.isEnabled()) {
			downloadHelper.handleKey(event, DownloadHelper.INTRO_MODE,
					new IntroKeyListener(this));
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 is acted on; the result code is handed to ActivityResultTask 600
		// ms later.
		if (requestCode == 100) {
			new Handler().postDelayed(new ActivityResultTask(this, resultCode),
					600);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each extra defaults to false, so an intent without them gives no splash, no download
		// timer and no statistics.
		splashPage = getIntent().getBooleanExtra("isSplashPage", false);
		downloadEnabled = getIntent().getBooleanExtra("enableDown", false);
		statisticsEnabled = getIntent().getBooleanExtra("enableStatistics",
				false);
		introView = new IntroView(this, splashPage);
		setContentView(introView);
		introView.setGameIntroOnClickLsn(introClickListener);

		if (downloadEnabled) {
			// IntroTimeoutTask is scheduled 800 ms ahead, and only when downloads are enabled.
			new Handler().postDelayed(new IntroTimeoutTask(this), 800);
		}
		introVisible = true;
		if (FeatureFlags.isEnabled()) {
			downloadHelper = new DownloadHelper();
			ListLoader listLoader = ListLoader.getInstance(this);
			List<String> list = listLoader.getEntries();
			// Entries present now are added in list order before the callback is registered.
			for (String entry : list) {
				introView.addEntry(entry);
			}

			listLoader.setCallback(new IntroDownloadCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
		introVisible = false;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
