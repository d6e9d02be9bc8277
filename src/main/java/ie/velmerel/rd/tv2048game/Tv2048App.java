/*
 * Application that hands out analytics trackers, making one per TrackerName on first request and
 * returning that one afterwards.
 */
package ie.velmerel.rd.tv2048game;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class Tv2048App extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    // one tracker per name, made on first use
    private final HashMap<TrackerName, Tracker> trackers = new HashMap<>();

    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!trackers.containsKey(trackerName)) {
            // Synchronized, so two threads asking at once still make one tracker; every name uses
            // the same ga_tracker_id.
            trackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracker_id)));
        }
        return trackers.get(trackerName);
    }
}
