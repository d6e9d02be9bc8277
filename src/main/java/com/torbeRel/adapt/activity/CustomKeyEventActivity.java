/*
 * Lets the user bind gamepad buttons to on-screen buttons shown by a GamepadView. When an
 * on-screen button has focus, pressing a gamepad button sends that key value through the shared
 * InputController, and pressing the same key again sends the stored DownloadParams point. The
 * button's label records its current binding and decides which branch runs. InputController is
 * fetched in onCreate and told when the activity finishes.
 */
package com.torbeRel.adapt.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.torbeRel.adapt.utils.KeyEventNames;
import com.torbeRel.adapt.view.GamepadView;
import com.torbeRel.config.DownloadParams;
import com.torbeRel.core.InputController;
import com.torbeRel.core.KeyEventData;

public class CustomKeyEventActivity extends BaseAdaptActivity {

    InputController keyController;
    GamepadView gamepadView;
    /**
     * Handed to the GamepadView in onCreate as the click listener for its buttons.
     */
    private View.OnClickListener buttonClickListener = new KeyButtonClickListener(this);

    /** Sends a position for the given button id. */
    private void sendPointerEvent(int keyViewId, float x, float y) {
        // The int casts truncate toward zero, so 12.9 becomes 12; the view id is the first
        // argument to send.
        KeyEventData keyEvent = new KeyEventData();
        keyEvent.x = (int) x;
        keyEvent.y = (int) y;
        keyController.send(keyViewId, keyEvent);
    }
    /**
     * Here the gamepad key code is the first argument, and the focused button's view id travels in
     * the device field.
     */
    private void sendKeyValue(int keyValue, int device){
        KeyEventData keyEvent = new KeyEventData();
        keyEvent.device = device;
        keyController.send(keyValue, keyEvent);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {

        return  super.dispatchGenericMotionEvent(event);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyValue = event.getKeyCode();
        int action = event.getAction();
        // Only the twelve listed gamepad buttons are handled here; any other key goes to the base
        // class and so to the adapt helper. Handled buttons return true even when nothing is sent,
        // so they never reach the helper or the framework.
        switch (keyValue) {
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_BUTTON_X:
            case KeyEvent.KEYCODE_BUTTON_Y:
            case KeyEvent.KEYCODE_BUTTON_L1:
            case KeyEvent.KEYCODE_BUTTON_R1:
            case KeyEvent.KEYCODE_BUTTON_L2:
            case KeyEvent.KEYCODE_BUTTON_R2:
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                // Only ACTION_DOWN continues, so a key release does nothing; auto-repeat downs
                // still pass.
                if (action != KeyEvent.ACTION_DOWN) {
                    break;
                }
                // The cast assumes the focused child of the gamepad container is a Button; with no
                // focused child nothing is sent but the key is still consumed.
                Button focused = (Button) gamepadView.getGamepadView().getFocusedChild();
                if (focused == null) {
                    break;
                }
                int keyViewId = focused.getId();
                String text = KeyEventNames.getName(keyValue);
                // For example, pressing A twice on one button first sends A and labels the button
                // with the name KeyEventNames gives for A, then sends the DownloadParams point and
                // shows it as "x,y".
                if (!focused.getText().toString().endsWith(text)) {
                    sendKeyValue(keyValue, keyViewId);
                    focused.setText(text);
                }else{
                    sendPointerEvent(keyViewId,DownloadParams.x, DownloadParams.y);
                    focused.setText(DownloadParams.x +","+DownloadParams.y);
                }
                break;
            default:
                return super.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // The controller is told after the base finish, which has already notified the adapt
        // helper.
        keyController.onFinish(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gamepadView = new GamepadView(this);
        gamepadView.setBtnOnClickListener(buttonClickListener);
        setContentView(gamepadView);
        // keyController is only set at the end of onCreate, so key handling relies on onCreate
        // having finished.
        keyController = InputController.getInstance(this);
    }
}
