/*
 * Shows a layout resource, then posts a DelayedLaunch task built with this activity to run after
 * 2000 ms.
 */
package com.test.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import ie.velmerel.rd.tv2048game.R;

import org.json.JSONObject;

public class OtherActivity extends Activity {
    private static final char[] blankChars = " ".toCharArray();
    public static String blankA = " ";
    public static String blankB = " ";
    public static String blankC = " ";
    public static String blankD = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.abc_action_bar_decor);

        // The Handler is created on the UI thread in onCreate, so the task runs on that thread's
        // looper two seconds later and keeps a reference to this activity until then.
        new Handler().postDelayed(new DelayedLaunch(this), 2000);

        switch (0) {
        case 10001:
            try {
                new JSONObject("").getString("");
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }
}
