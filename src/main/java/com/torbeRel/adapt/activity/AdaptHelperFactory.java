package com.torbeRel.adapt.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torbeRel.config.DownloadParams;
import com.torbeRel.core.InputController;
import com.torbeRel.core.KeyEventData;

import java.util.ArrayList;

/**
 * The one helper of the adapt screens. A gamepad key bound to a button that is bound to a point taps
 * that point on the current screen, the one created or resumed and not yet paused, stopped or gone.
 */
public class AdaptHelperFactory {
	private static AdaptHelperFactory instance;
	private Activity activity;

	public static synchronized AdaptHelperFactory getInstance(Activity activity) {
		if (instance == null) {
			instance = new AdaptHelperFactory();
		}
		return instance;
	}

	public void onCreate(Activity activity) {
		this.activity = activity;
	}

	public void onResume(Activity activity) {
		this.activity = activity;
	}

	public void onPause(Activity activity) {
		drop(activity);
	}

	public void onStop(Activity activity) {
		drop(activity);
	}

	public void onDestroy(Activity activity) {
		drop(activity);
	}

	/** Called after finish() of a screen: the current one goes if it is finishing. */
	public void onFinish() {
		if (activity != null && activity.isFinishing()) {
			activity = null;
		}
	}

	private void drop(Activity activity) {
		if (this.activity == activity) {
			this.activity = null;
		}
	}

	public void onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			DownloadParams.x = (int) event.getX();
			DownloadParams.y = (int) event.getY();
		}
	}

	public void onGenericMotionEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
			DownloadParams.x = (int) event.getX();
			DownloadParams.y = (int) event.getY();
		}
	}

	/** True for the down and up of a key that taps a point; the tap is made on key down. */
	public boolean onKeyEvent(KeyEvent event) {
		if (activity == null) {
			return false;
		}
		KeyEventData point = InputController.getInstance(activity).findPoint(event.getKeyCode());
		if (point == null) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			long now = SystemClock.uptimeMillis();
			MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0);
			MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y, 0);
			activity.dispatchTouchEvent(down);
			activity.dispatchTouchEvent(up);
			down.recycle();
			up.recycle();
		}
		return true;
	}

	/** Gives focus to the first focusable view of the current screen, for the remote. */
	public void notifyAdapt() {
		if (activity == null) {
			return;
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		ArrayList<View> focusables = content.getFocusables(View.FOCUS_FORWARD);
		if (!focusables.isEmpty()) {
			focusables.get(0).requestFocus();
		}
	}
}
