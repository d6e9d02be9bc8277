/*
 * Resolves the intent from a system property or the package's launch intent, builds that activity
 * through create, start and resume, sends each named key as a down and up event, and lets the main
 * looper run. Each key is followed by 500 ms, and the last by 3 s more, so posted and delayed work
 * can finish before anything is read. It then walks the decor view of the activity and of the
 * latest showing dialog, placing every shown TextView by its window position, and drains the queue
 * of started intents.
 */
package ie.velmerel.rd.tv2048game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The start: does the Android launcher's part, here under Robolectric. Not run by the normal test run:
 * mvn -q test -Dtest=Launcher [-Dactivity=class name] [-Dkeys=DPAD_LEFT,DPAD_UP]
 * Starts the MAIN/LAUNCHER activity (or -Dactivity), presses the keys, runs the main looper and prints
 * the texts on the screen, row by row, any toast and any activity started.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        // The component's class must extend Activity; asSubclass throws ClassCastException for any
        // other class.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Started " + type.getName());

        // Splitting an empty property gives one empty string, and blanks around commas are
        // trimmed, so -Dkeys= or "A, ,B" leaves out the empty names.
        for (String key : System.getProperty("keys", "").split(",")) {
            if (key.trim().isEmpty()) {
                continue;
            }
            // A name such as DPAD_UP becomes KEYCODE_DPAD_UP, the form keyCodeFromString takes.
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + key.trim());
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            System.out.println("Pressed " + key.trim());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        print(activity.getWindow().getDecorView());
        // Only the most recent dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent started;
        // Each call takes the next started intent, so the loop prints all of them in start order
        // until null.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("Activity started: " + started);
        }
        if (activity.isFinishing()) {
            System.out.println(type.getSimpleName() + " closed");
        }
    }

    // the shown texts, a line per row of the screen, left to right; "." for an empty text
    private static void print(View root) {
        // Rows are keyed by y, then by x, and both maps sort ascending, so the output reads top to
        // bottom and left to right.
        TreeMap<Integer, TreeMap<Integer, String>> rows = new TreeMap<>();
        List<View> views = new ArrayList<>();
        views.add(root);
        while (!views.isEmpty()) {
            // Taking from the front of the list walks the tree breadth first; the TreeMaps set the
            // final order, not this walk.
            View view = views.remove(0);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            } else if (view instanceof TextView && view.isShown()) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                CharSequence text = ((TextView) view).getText();
                // Texts at the same position are joined with a space: "A" and then "B" both at
                // 0,40 give "A B".
                rows.computeIfAbsent(at[1], y -> new TreeMap<>()).merge(at[0], text.length() == 0 ? "." : text.toString(),
                        (a, b) -> a + " " + b);
            }
        }
        for (TreeMap<Integer, String> row : rows.values()) {
            // Cells of one row are separated by tabs.
            System.out.println(String.join("\t", row.values()));
        }
    }
}
