/*
 * Gives a NativeActivity the same helper forwarding as the plain adapter base: lifecycle callbacks
 * and input events are passed to a helper from AdaptHelperFactory. The static field here is
 * separate from the one in BaseAdaptActivity, but it is likewise overwritten by each onCreate and
 * must be set before any event arrives.
 */
package com.torbeRel.adapt.activity;

import android.annotation.SuppressLint;
import android.app.NativeActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

@SuppressLint("NewApi")
public class BaseAdaptNativeActivity extends NativeActivity {
    private static AdaptHelperFactory adaptHelper;

    @Override
    @SuppressLint("NewApi")
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Generic motion is only reported to the helper and then always continues through the
        // NativeActivity dispatch.
        adaptHelper.onGenericMotionEvent(event);
        return  super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true when the helper claims the key keeps it away from the NativeActivity
        // dispatch.
        if (adaptHelper.onKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        adaptHelper.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        adaptHelper.onFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory receives this activity, and the helper is then created with it before any
        // event is forwarded.
        adaptHelper = AdaptHelperFactory.getInstance(this);
        adaptHelper.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        adaptHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adaptHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adaptHelper.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        adaptHelper.onStop(this);
    }
}
