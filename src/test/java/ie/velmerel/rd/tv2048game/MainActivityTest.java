package ie.velmerel.rd.tv2048game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.regex.Pattern;

import elleLio.AdLocation;
import elleLio.IVelmerelAdLocation;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ie.velmerel.rd.tv2048game", Context.MODE_PRIVATE);
    }

    // starts the game on a saved board, given row by row, with the resume_game extra
    private static MainActivity resume(int score, int... tiles) {
        SharedPreferences.Editor e = preferences().edit();
        for (int i = 0; i < tiles.length; i++) {
            e.putInt(Config.SP_KEY_GAME_ARRAY + "_" + (i % Config.LINES) + "_" + (i / Config.LINES), tiles[i]);
        }
        e.putInt(Config.SP_KEY_CURRENT_SCORE, score).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("resume_game", true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    // the shown board, row by row
    private static int[] board(MainActivity activity) {
        ViewGroup gameView = activity.findViewById(R.id.gameView);
        int[] tiles = new int[gameView.getChildCount()];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = ((Card) gameView.getChildAt(i)).getNum();
        }
        return tiles;
    }

    private static int count(int[] tiles) {
        int n = 0;
        for (int tile : tiles) {
            n += tile > 0 ? 1 : 0;
        }
        return n;
    }

    private static void press(MainActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newGameShowsTwoTilesScoreZeroAndBestScore() {
        preferences().edit().putInt(Config.SP_KEY_BEST_SCORE, 64).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        int[] tiles = board(activity);
        assertEquals(2, count(tiles));
        for (int tile : tiles) {
            assertTrue(tile == 0 || tile == 2 || tile == 4);
        }
        assertEquals("0", text(activity, R.id.tvScore));
        assertEquals("64", text(activity, R.id.tvBestScore));
    }

    @Test
    public void dpadSlidesTilesAnimatedAndAddsOneTile() {
        int[] keys = {KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN};
        int[] ends = {4, 7, 1, 13};
        for (int k = 0; k < keys.length; k++) {
            MainActivity activity = resume(0, 0, 0, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            press(activity, keys[k]);

            int[] tiles = board(activity);
            assertEquals(8, tiles[ends[k]]);
            assertEquals(2, count(tiles));
            // a copy of the card slides over the board and goes at the end
            ViewGroup animLayer = activity.getAnimLayer();
            assertEquals(1, animLayer.getChildCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Config.ANIMATION_PERIOD));
            assertEquals(0, animLayer.getChildCount());
        }
    }

    @Test
    public void mergeRules() {
        MainActivity activity = resume(10,
                2, 2, 2, 2,
                4, 4, 8, 0,
                2, 4, 0, 0,
                0, 0, 0, 0);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        int[] tiles = board(activity);
        // each tile merges once a move: 2 2 2 2 gives 4 4, 4 4 8 gives 8 8
        assertArrayEquals(new int[] {4, 4, 8, 8, 2, 4}, new int[] {tiles[0], tiles[1], tiles[4], tiles[5], tiles[8], tiles[9]});
        assertEquals(7, count(tiles));
        assertEquals("26", text(activity, R.id.tvScore));

        // a move that changes nothing adds no tile and saves nothing
        int[] still = {2, 4, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        activity = resume(6, still);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertArrayEquals(still, board(activity));
        assertEquals("6", text(activity, R.id.tvScore));
    }

    @Test
    public void noMoveLeftShowsGameOverWhoseButtonStartsNewGame() {
        MainActivity activity = resume(100,
                2, 4, 2, 4,
                4, 2, 4, 2,
                2, 4, 2, 4,
                4, 2, 4, 2);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Game over", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, count(board(activity)));
        assertEquals("0", text(activity, R.id.tvScore));
    }

    @Test
    public void bestScoreIsSavedAndShownOnNextStart() {
        MainActivity activity = resume(0, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("4", text(activity, R.id.tvBestScore));

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("0", text(activity, R.id.tvScore));
        assertEquals("4", text(activity, R.id.tvBestScore));
    }

    @Test
    public void boardAndScoreAreSavedAndResumed() {
        MainActivity activity = resume(0, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        int[] tiles = board(activity);

        Intent intent = new Intent(activity, MainActivity.class).putExtra("resume_game", true);
        MainActivity resumed = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertArrayEquals(tiles, board(resumed));
        assertEquals("4", text(resumed, R.id.tvScore));

        // a new game, re-created from saved state, keeps its board
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tiles = board(controller.get());
        MainActivity recreated = controller.recreate().get();
        assertArrayEquals(tiles, board(recreated));
    }

    @Test
    public void eachStartSendsOneGameScreenView() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ShadowLog.getLogsForTag("Tracker").stream()
                .filter(log -> log.msg.contains("&cd=Game Screen") && log.msg.contains("&t=screenview")).count());
    }

    @Test
    public void openingTheGameLoadsAnAdvert() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdLocation adLocation = activity.findViewById(R.id.adLocation);

        String url = shadowOf(adLocation).getLastLoadedUrl();
        String settings = activity.getString(R.string.ads_url) + "/" + activity.getString(R.string.ad_location_guid)
                + "/" + activity.getString(R.string.ads_client_id) + "/";
        assertTrue(url, Pattern.matches(Pattern.quote(settings) + "\\d{14}-?\\d+/[^/]+", url));
        assertFalse(adLocation.isFocusable());
    }

    @Test
    public void advertCallbackOpensAdvertActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdLocation adLocation = activity.findViewById(R.id.adLocation);
        Object js = shadowOf(adLocation).getJavascriptInterface("JSInterface");
        assertSame(activity, js);

        ((IVelmerelAdLocation) js).adsTargetCallback("http://localhost:8080/landing");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvertActivity.class.getName(), intent.getComponent().getClassName());
        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) advert.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost:8080/landing", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void advertLoadErrorReachesActivityAndGameGoesOn() {
        MainActivity activity = resume(0, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        AdLocation adLocation = activity.findViewById(R.id.adLocation);
        shadowOf(adLocation).getWebViewClient().onReceivedError(adLocation, -2, "no host", "http://localhost:8080/ads");
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.startsWith("Error loading Advert")));

        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("4", text(activity, R.id.tvScore));
    }
}
