/*
 * Test screen built on BaseAdaptActivity that shows a button and a SeekBar in a horizontal row,
 * notifies the adapt helper, and logs an MD5 of the app's signing signatures. Key dispatch, key
 * down and key up are each logged and then passed on unchanged, so the shared helper still sees
 * every key.
 */
package com.torbeRel.adapt.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.torbeRel.adapt.utils.Logger;
import com.torbeRel.adapt.utils.Md5Util;

@SuppressLint("NewApi")
public class InjectedActivity extends BaseAdaptActivity {

	@Override
	public boolean dispatchKeyEvent(KeyEvent origEvent) {
		Logger.debug("InjectedActivity", "dispatchKeyEvent origEvent = " + origEvent);
		return super.dispatchKeyEvent(origEvent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sizes and margins are raw pixel values and are not scaled for screen density.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(180, 180);
		params.topMargin = 100;
		params.leftMargin = 100;

		Button exitButton = new Button(this);
		exitButton.setLayoutParams(params);
		// The button's click handling lives in Injected2ClickListener, which is built with this
		// activity.
		exitButton.setOnClickListener(new Injected2ClickListener(this));

		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(500, 80);
		params2.topMargin = 400;
		params2.leftMargin = 200;
		SeekBar seekBar = new SeekBar(this);

		seekBar.setLayoutParams(params2);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(exitButton);
		layout.addView(seekBar);
		setContentView(layout);
		// Called once the content view is set, so the helper is notified with the layout already
		// attached.
		notifyAdapt();
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (packageInfo != null) {
				Signature[] signatures = packageInfo.signatures;
				if (signatures != null) {
					// Each signature's string form is appended in array order and the
					// concatenation is hashed. Any exception, such as the package not being found,
					// is swallowed and nothing is logged.
					StringBuffer all = new StringBuffer();
					for (int i = 0; i < signatures.length; i++) {
						all.append(signatures[i]);
					}
					Logger.info("signaturesMD5 = " + Md5Util.md5(all.toString()));
				}
			}
		} catch (Exception e) {

		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The log reads the code from the event rather than the keyCode parameter.
		Logger.debug("InjectedActivity",
				"onKeyDown keyCode = " + event.getKeyCode() + ", action = " + event.getAction());

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Logger.debug("InjectedActivity",
				"onKeyUp keyCode = " + event.getKeyCode() + ", action = " + event.getAction());
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
