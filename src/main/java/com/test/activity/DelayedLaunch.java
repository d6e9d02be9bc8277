package com.test.activity;

import android.content.Intent;

import ie.velmerel.rd.tv2048game.MainActivity;

/** Ends the splash: opens the game and closes the splash. */
class DelayedLaunch implements Runnable {
    private final OtherActivity activity;

    DelayedLaunch(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
