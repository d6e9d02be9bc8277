package ie.velmerel.rd.tv2048game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

/** Test helper: keys as a remote sends them, and time passing on the main looper. */
public class Remote {

    /** Presses each key, down and up; true when every event was consumed. */
    public static boolean press(Activity activity, int... keyCodes) {
        boolean consumed = true;
        for (int keyCode : keyCodes) {
            consumed &= activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            consumed &= activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
        return consumed;
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
