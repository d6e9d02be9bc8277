/*
 * Robolectric tests of the game screen: a new game, D-pad moves and merges, game over, saved
 * scores and boards, the analytics screen view and the advert web view. Games are seeded by
 * writing score and tiles into the app's shared preferences and starting with the resume_game
 * extra; the board is then read back from the Card children of gameView. Robolectric gives each
 * test fresh preferences, so the one best score set in advance is the 64 written before the
 * new-game test. The advert checks use shadow web views to read loaded URLs, the JavaScript
 * interface and the web view client.
 */
package ie.velmerel.rd.tv2048game;

import static ie.velmerel.rd.tv2048game.Remote.idleFor;
import static ie.velmerel.rd.tv2048game.Remote.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.util.Arrays;
import java.util.regex.Pattern;

import elleLio.AdLocation;
import elleLio.IVelmerelAdLocation;

import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static SharedPreferences preferences() {
        // These are the preferences the activity reads its scores and saved board from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ie.velmerel.rd.tv2048game", Context.MODE_PRIVATE);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // starts with the resume_game extra on a saved board, given row by row from the top left, the rest empty
    private static MainActivity resume(int score, int... tiles) {
        SharedPreferences.Editor e = preferences().edit().putInt(Config.SP_KEY_CURRENT_SCORE, score);
        for (int i = 0; i < Config.LINES * Config.LINES; i++) {
            // Tile i is stored under column i % LINES, then row i / LINES: with LINES of 4, i = 6
            // goes under _2_1; tiles past the given ones are stored as 0.
            e.putInt(Config.SP_KEY_GAME_ARRAY + "_" + (i % Config.LINES) + "_" + (i / Config.LINES), i < tiles.length ? tiles[i] : 0);
        }
        // commit writes at once, before the activity reads the preferences during setup.
        e.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("resume_game", true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    // the shown board, row by row
    private static int[] board(MainActivity activity) {
        ViewGroup gameView = activity.findViewById(R.id.gameView);
        int[] tiles = new int[gameView.getChildCount()];
        for (int i = 0; i < tiles.length; i++) {
            // Every child of gameView must be a Card, or the cast fails.
            tiles[i] = ((Card) gameView.getChildAt(i)).getNum();
        }
        return tiles;
    }

    private static long count(int[] tiles) {
        return Arrays.stream(tiles).filter(tile -> tile > 0).count();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newGameShowsTwoTilesScoreZeroAndBestScore() {
        preferences().edit().putInt(Config.SP_KEY_BEST_SCORE, 64).commit();
        MainActivity activity = start();

        int[] tiles = board(activity);
        assertEquals(2, count(tiles));
        // A new game has two tiles, each a 2 or a 4.
        assertTrue(Arrays.stream(tiles).allMatch(tile -> tile == 0 || tile == 2 || tile == 4));
        assertEquals("0", text(activity, R.id.tvScore));
        assertEquals("64", text(activity, R.id.tvBestScore));
    }

    @Test
    public void dpadSlidesTilesAnimatedAndAddsOneTile() {
        int[] keys = {KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_UP, KEYCODE_DPAD_DOWN};
        // The lone 8 starts at index 6, the third tile of the second row; left moves it to 4 and
        // right to 7, the two ends of that row, and up and down to 1 and 13.
        int[] ends = {4, 7, 1, 13};
        for (int k = 0; k < keys.length; k++) {
            MainActivity activity = resume(0, 0, 0, 0, 0, 0, 8);
            press(activity, keys[k]);
            assertEquals(8, board(activity)[ends[k]]);
            // Two tiles: the moved 8 plus the one tile the move adds.
            assertEquals(2, count(board(activity)));
            // a copy of the card slides over the board, and goes at the end
            assertEquals(1, activity.getAnimLayer().getChildCount());
            idleFor(Config.ANIMATION_PERIOD);
            // After ANIMATION_PERIOD, the copy has been removed from the animation layer.
            assertEquals(0, activity.getAnimLayer().getChildCount());
        }
    }

    @Test
    public void mergeRules() {
        MainActivity activity = resume(10,
                2, 2, 2, 2,
                4, 4, 8, 0,
                2, 4, 0, 0);
        press(activity, KEYCODE_DPAD_LEFT);
        int[] tiles = board(activity);
        // a tile merges once a move: 2 2 2 2 gives 4 4, 4 4 8 gives 8 8
        assertArrayEquals(new int[] {4, 4, 8, 8, 2, 4}, new int[] {tiles[0], tiles[1], tiles[4], tiles[5], tiles[8], tiles[9]});
        // The six tiles left after the merges plus one new tile make 7.
        assertEquals(7, count(tiles));
        // The score is 10 + 4 + 4 + 8 = 26, each merge adding the new tile's value.
        assertEquals("26", text(activity, R.id.tvScore));

        // moves that change nothing add no tile
        activity = resume(6, 2, 4, 0, 0, 4);
        // Left changes nothing in 2 4 / 4, and up cannot merge the 2 and 4 of the first column, so
        // no tile is added.
        press(activity, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_UP);
        assertArrayEquals(new int[] {2, 4, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, board(activity));
        assertEquals("6", text(activity, R.id.tvScore));
    }

    @Test
    public void noMoveLeftShowsGameOverWhoseButtonStartsNewGame() {
        // A checkerboard of 2 and 4 has no empty cell and no equal neighbours, so no move is
        // possible.
        MainActivity activity = resume(100,
                2, 4, 2, 4,
                4, 2, 4, 2,
                2, 4, 2, 4,
                4, 2, 4, 2);
        press(activity, KEYCODE_DPAD_LEFT);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Game over", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's work runs from the main looper, so idleFor(0) lets the new game set up
        // before the board is read.
        idleFor(0);
        assertEquals(2, count(board(activity)));
        assertEquals("0", text(activity, R.id.tvScore));
    }

    @Test
    public void bestScoreIsSavedAndShownOnNextStart() {
        MainActivity activity = resume(0, 2, 2);
        press(activity, KEYCODE_DPAD_LEFT);
        // The merged 2 and 2 score 4, which beats the best score of 0.
        assertEquals("4", text(activity, R.id.tvBestScore));

        activity = start();
        assertEquals("0", text(activity, R.id.tvScore));
        // A new game starts at 0 but keeps the best score of 4 from the last run.
        assertEquals("4", text(activity, R.id.tvBestScore));
    }

    @Test
    public void boardAndScoreAreSavedAndResumed() {
        MainActivity activity = resume(0, 2, 2);
        press(activity, KEYCODE_DPAD_RIGHT);
        // The same intent still carries resume_game, so this activity must load the board and
        // score saved after the move.
        MainActivity resumed = Robolectric.buildActivity(MainActivity.class, activity.getIntent()).setup().get();
        assertArrayEquals(board(activity), board(resumed));
        assertEquals("4", text(resumed, R.id.tvScore));

        // a new game, re-created from saved state, keeps its board
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        int[] tiles = board(controller.get());
        // recreate goes through saved instance state, and the board must match rather than be
        // dealt anew.
        assertArrayEquals(tiles, board(controller.recreate().get()));
    }

    @Test
    public void eachStartSendsOneGameScreenView() {
        start();
        assertEquals(1, ShadowLog.getLogsForTag("Tracker").stream()
                .filter(log -> log.msg.contains("&cd=Game Screen") && log.msg.contains("&t=screenview")).count());
    }

    @Test
    public void openingTheGameLoadsAnAdvert() {
        MainActivity activity = start();
        AdLocation adLocation = activity.findViewById(R.id.adLocation);
        String url = shadowOf(adLocation).getLastLoadedUrl();
        String settings = activity.getString(R.string.ads_url) + "/" + activity.getString(R.string.ad_location_guid)
                + "/" + activity.getString(R.string.ads_client_id) + "/";
        // The URL is the ads base, the location guid and the client id joined by slashes, then 14
        // digits, an optional hyphen and more digits, and a last segment without a slash.
        assertTrue(url, Pattern.matches(Pattern.quote(settings) + "\\d{14}-?\\d+/[^/]+", url));
        // The advert view must not take D-pad focus.
        assertFalse(adLocation.isFocusable());
    }

    @Test
    public void advertCallbackOpensAdvertActivity() {
        MainActivity activity = start();
        Object js = shadowOf((WebView) activity.findViewById(R.id.adLocation)).getJavascriptInterface("JSInterface");
        // The interface registered as JSInterface must be an object other than the activity.
        assertNotSame(activity, js);

        ((IVelmerelAdLocation) js).adsTargetCallback("http://localhost:8080/landing");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvertActivity.class.getName(), intent.getComponent().getClassName());
        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) advert.findViewById(android.R.id.content)).getChildAt(0);
        // AdvertActivity loads the URL from its intent in the WebView that is its content.
        assertEquals("http://localhost:8080/landing", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void advertLoadErrorReachesActivityAndGameGoesOn() {
        MainActivity activity = resume(0, 2, 2);
        WebView adLocation = activity.findViewById(R.id.adLocation);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; this deprecated overload is the one the
        // activity's client is checked through.
        shadowOf(adLocation).getWebViewClient().onReceivedError(adLocation, -2, "no host", "http://localhost:8080/ads");
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.startsWith("Error loading Advert")));

        press(activity, KEYCODE_DPAD_LEFT);
        // The 2 and 2 still merge to a score of 4 after the advert error.
        assertEquals("4", text(activity, R.id.tvScore));
    }
}
