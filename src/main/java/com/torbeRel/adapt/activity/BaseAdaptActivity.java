/*
 * Base activity that forwards lifecycle callbacks and input events to one helper obtained from
 * AdaptHelperFactory. The helper lives in a static field that is assigned in onCreate, so every
 * instance of every subclass uses the helper fetched most recently. onCreate must run before any
 * other method here, because each one reads that field.
 */
package com.torbeRel.adapt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

@SuppressLint("NewApi")
public class BaseAdaptActivity extends Activity {
    private static AdaptHelperFactory adaptHelper;

    /**
     * Gives subclasses a hook to tell the helper to re-run its adaptation, for example after they
     * set their content view.
     */
    protected void notifyAdapt () {
        adaptHelper.notifyAdapt();
    }

    @Override
    @SuppressLint("NewApi")
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // The helper only observes generic motion; its result is ignored and the event always
        // continues to the framework.
        adaptHelper.onGenericMotionEvent(event);
        return  super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true result from the helper consumes the key, so the framework dispatch and the
        // activity's own key callbacks are skipped.
        if (adaptHelper.onKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are only observed by the helper, the same as generic motion.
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
        adaptHelper = AdaptHelperFactory.getInstance(this);
        adaptHelper.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        // On destroy the helper is told before the superclass teardown; pause, resume and stop
        // tell it after the superclass call.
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
