/*
 * Hosts the GameView, sets up analytics and input helpers according to two flags, and watches key
 * presses for a hidden D-pad sequence. onKeyDown compares each key with the head of keyCodeQueue.
 * A mismatch refills the queue, while a match removes the head and restarts a 500 ms
 * KeyTimeoutTask. Once the queue is emptied, a long toast shows online config values, feature
 * switches and the manifest channel.
 */
package com.torbeRel.adapt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.torbeRel.adapt.utils.Logger;
import com.torbeRel.adapt.view.GameView;
import com.torbeRel.config.FeatureFlags;
import com.torbeRel.core.ChannelResolver;
import com.torbeRel.core.InputController;
import com.torbeRel.init.InitHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InjectActivity extends Activity {
	GameView gameView;
	/**
	 * Keys still expected in the sequence, head first; it starts empty, so a fresh start needs one
	 * extra key before the seven in the sequence.
	 */
	private List<Integer> keyCodeQueue = new ArrayList<>();
	final private int delayMillis = 500;
	private Handler handler = new Handler();
	/**
	 * Posted after each matching key; the pending copy is removed first so only one is queued.
	 */
	private Runnable timeoutTask = new KeyTimeoutTask(this);

	// Key sequence (right x3, down x3, left) that shows the diagnostics toast
	final void fillKeySequence() {
		keyCodeQueue.clear();
		keyCodeQueue.add(KeyEvent.KEYCODE_DPAD_RIGHT);
		keyCodeQueue.add(KeyEvent.KEYCODE_DPAD_RIGHT);
		keyCodeQueue.add(KeyEvent.KEYCODE_DPAD_RIGHT);
		keyCodeQueue.add(KeyEvent.KEYCODE_DPAD_DOWN);
		keyCodeQueue.add(KeyEvent.KEYCODE_DPAD_DOWN);
		keyCodeQueue.add(KeyEvent.KEYCODE_DPAD_DOWN);
		keyCodeQueue.add(KeyEvent.KEYCODE_DPAD_LEFT);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			// Only request code 100 is handled; the result code reaches ResultDelayTask 600 ms
			// later.
			new Handler().postDelayed(new ResultDelayTask(this, resultCode), 600);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameView = new GameView(this);
		// The analytics flag is read after GameView is constructed.
		if (GameView.analyticsEnabled) {
			MobclickAgent.setDebugMode(false);
			MobclickAgent.openActivityDurationTrack(false);
			MobclickAgent.updateOnlineConfig(this);
			MobclickAgent.onEvent(this, "start_game_name",
					ChannelResolver.resolve(this));
		}
		// With the flag on, the adapt helper, init and the InputController singleton are created
		// before the view is shown; InputController gets the application context rather than this
		// activity.
		if (FeatureFlags.isEnabled()) {
			AdaptHelperFactory.getInstance(this);
			InitHelper.init(this);
			InputController.getInstance(getApplicationContext());
		}

		setContentView(gameView);

	}

	@Override
	protected void onDestroy() {
		// The view is released before the superclass teardown.
		gameView.release();
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int top = 0;
		// An empty queue yields 0, which matches no D-pad code, so the press refills the queue.
		// The mismatching key is not retried against the new queue, so recovering with RIGHT only
		// refills it.
		if (keyCodeQueue.size() > 0) {
			top = keyCodeQueue.remove(0);
		}
		if (top != keyCode) {
			fillKeySequence();
		} else {
			handler.removeCallbacks(timeoutTask);
			handler.postDelayed(timeoutTask, delayMillis);
		}
		// This is reached right after the seventh match; the next press then sees an empty queue
		// and starts over.
		if (keyCodeQueue.size() == 0) {
			String s1 = MobclickAgent.getConfigParams(this, "download_xy_switch");
			String s2 = MobclickAgent.getConfigParams(this, "download_xy_for_channel");
			String params = s1 + "|" + s2;
			String sw = " L:"+FeatureFlags.switchL()
					+ " O:"+ FeatureFlags.switchO()
					+ " DD:"+ FeatureFlags.switchDD()
					+ " FD:"+ FeatureFlags.switchFD();
			String channel = "";
			try {
				// The channel is read from manifest meta-data as a string, and if that gives the
				// "-1" default it is read as an int, since Android stores purely numeric meta-data
				// as an int. Any exception leaves the channel empty.
				ApplicationInfo info = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
				channel = info.metaData.getString("UMENG_CHANNEL","-1");
				if(channel.equals("-1")){
					channel = String.valueOf(info.metaData.getInt("UMENG_CHANNEL",-1));
				}
			}catch (Exception e){

			}
			Toast.makeText(this, String.format("params:[%s], swich:[%s], channel:[%s], LOG:[%s] ,Debug:[%s]",
					params,sw,channel,Logger.class.getName(),String.valueOf(false)),Toast.LENGTH_LONG).show();
		}
		// The key always goes on to the superclass, whether or not it matched.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (GameView.analyticsEnabled) {
			MobclickAgent.onPause(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (GameView.analyticsEnabled) {
			MobclickAgent.onResume(this);
		}
	}
}
