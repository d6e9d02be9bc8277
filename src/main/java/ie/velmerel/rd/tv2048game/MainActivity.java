/*
 * Runs the game screen. onCreate loads the layout, styles the two score headings, sends an
 * analytics screen hit and loads an advert into the ad web view, then either resumes a saved board
 * or starts a new one. D-pad presses become swipe calls on the game view. The current score, best
 * score and board are kept in private SharedPreferences through public save and load methods. The
 * ad callbacks open an advert activity for the target url or log a failure, and a static reference
 * set in the constructor gives other code the live instance.
 */
package ie.velmerel.rd.tv2048game;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import elleLio.AdLocation;
import elleLio.IVelmerelAdLocation;

public class MainActivity extends Activity implements IVelmerelAdLocation {

    private static final String TAG = "MainActivity";

    // add score to this view
    private TextView tvScore;
    // add best score to this view
    private TextView tvBestScore;

    // new game button
    private Button btnNewGame;
    /**
     * Key written into the saved-state bundle; finding it true when the activity is recreated
     * selects the resume path.
     */
    private static String IS_SAVED_STATE = "is_saved_state";

    // game area
    private GameView gameView;

    // score of current game
    private int score = 0;

    private SharedPreferences preferences;

    /**
     * Set in the constructor and never cleared, so once the activity is destroyed it keeps
     * pointing to that old instance until a new one is constructed.
     */
    private static MainActivity mainActivity = null;

    // top layout
    private LinearLayout root = null;

    // animation layer
    private AnimLayer animLayer = null;


    public MainActivity() {
        mainActivity = this;
    }

    /**
     * The flag is put into the bundle before the superclass saves its own state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // tell our state was saved
        outState.putBoolean(IS_SAVED_STATE, true);
        super.onSaveInstanceState(outState);
    }
    /**
     * Fades the view in using the platform's stock fade_in animation.
     */
    private void animate(WebView view) {
        Animation anim = AnimationUtils.loadAnimation(this.getBaseContext(), android.R.anim.fade_in);
        view.startAnimation(anim);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate()");


        // The layout must contain views with the ids looked up below, of the types they are cast
        // to, or the casts throw.
        setContentView(R.layout.activity_main);

        root = (LinearLayout) findViewById(R.id.container);
        root.setBackgroundColor(0xfffaf8ef);

        // get score textview
        tvScore = (TextView) findViewById(R.id.tvScore);

        // get best score textview
        tvBestScore = (TextView) findViewById(R.id.tvBestScore);

        // get game area
        gameView = (GameView) findViewById(R.id.gameView);

        // Track screen
        Tracker t = ((Tv2048App) this.getApplication()).getTracker(Tv2048App.TrackerName.APP_TRACKER);
        // The screen name is set before the hit is sent so that the hit is attributed to this
        // screen.
        t.setScreenName("Game Screen");
        t.enableAdvertisingIdCollection(true);
        // Send screen hit.
        t.send(new HitBuilders.AppViewBuilder().build());

        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/hobo_std.otf");

        TextView scoreLabel =
                (TextView) findViewById(R.id.scoreLabel);

        // A vertical gradient from y = 0 to the text size in pixels, running from white to beige;
        // with 40 px text it spans the first 40 px, and CLAMP holds the end color below that.
        Shader textShader = new LinearGradient(0, 0, 0, scoreLabel.getPaint().getTextSize(),
                new int[] { 0xFFFFFFFF,Color.rgb(225,218,198)},

                new float[] { 0, 1 }, Shader.TileMode.CLAMP);
        scoreLabel.getPaint().setShader(textShader);
        scoreLabel.setTypeface(tf);


        TextView highScoreLabel =
                (TextView) findViewById(R.id.highScoreLabel);

        Shader textShader2 = new LinearGradient(0, 0, 0, highScoreLabel.getPaint().getTextSize(),
                new int[] { Color.rgb(225,218,198),Color.rgb(152,148,127)},

                new float[] { 0, 1 }, Shader.TileMode.CLAMP);

        highScoreLabel.getPaint().setShader(textShader2);
        highScoreLabel.setTypeface(tf);



        animLayer = (AnimLayer) findViewById(R.id.animLayer);

        // load the advert
        AdLocation adLocation = (AdLocation) findViewById(R.id.adLocation);
        // init must run before getAdvert, because getAdvert builds its request URL from the three
        // values init stores.
        adLocation.init(getString(R.string.ads_url), getString(R.string.ad_location_guid), getString(R.string.ads_client_id));
        adLocation.getAdvert();
        animate(adLocation);

        // Assigned before the game is started or resumed below, since the score and save methods
        // read from it.
        preferences = getSharedPreferences("ie.velmerel.rd.tv2048game", MODE_PRIVATE);

        // A recreated activity whose bundle carries the flag resumes the old board. Otherwise the
        // launching intent decides: a resume_game extra of true resumes, and a missing or false
        // extra starts a new game.
        if (savedInstanceState != null && savedInstanceState.getBoolean(IS_SAVED_STATE, false)){

            // restore old game
            gameView.resumeGame();
        }else{
            boolean resume_game = getIntent().getBooleanExtra("resume_game", false);
            if (resume_game) {
                gameView.resumeGame();
            } else {
                gameView.startGame();
            }
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        Log.d(TAG, "onPostCreate()");

    }

    // Overrides the KeyDown calls
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.v(TAG, "Key: " + event.toString());
        // Each arrow key maps to one direction and is consumed by returning true. The center key
        // is also consumed but does nothing. Every other key goes to the default handling.
        if ( KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode() )
            gameView.swipe(Config.DIRECTION_UP);
        else if ( KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode() )
            gameView.swipe(Config.DIRECTION_DOWN);
        else if ( KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode() )
            gameView.swipe(Config.DIRECTION_LEFT);
        else if ( KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode() )
            gameView.swipe(Config.DIRECTION_RIGHT);
        else if ( KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode() )
            return true;
        else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    /**
     * Replaces the score outright and refreshes the display; the best score is left untouched.
     */
    public void setScore(int new_score) {

        score = new_score;
        showScore();
    }

    // show current score
    public void showScore() {

        tvScore.setText(score + "");
    }

    // add score
    public void addScore(int s) {
        // The stored best is checked on every add: with a best of 100, a score of 96 plus 8 gives
        // 104, which is saved and shown. A score equal to the best is not saved.
        score += s;

        // show current score
        showScore();
        int highScore = getBestScore();

        // if current score is higher than best score update
        if (score > highScore) {
            // save current best score
            saveBestScore(score);

            // show best score
            showBestScore(score);
        }
    }

    // save current best score
    public void saveBestScore(int s) {
        SharedPreferences.Editor e = preferences.edit();
        e.putInt(Config.SP_KEY_BEST_SCORE, s);

        // commit writes synchronously, and its boolean result is not checked.
        e.commit();
    }

    // save current game
    public void saveCurrentGame(Card[][] cardsMap) {
        SharedPreferences.Editor e = preferences.edit();
        // Stores one int per cell under gameArray_x_y, so cell (1,3) goes under gameArray_1_3. The
        // array must be at least LINES by LINES with no null cells. The score is saved along with
        // it.
        for (int xx=0;xx<Config.LINES;xx++)
            for (int yy=0;yy<Config.LINES;yy++)
                e.putInt(Config.SP_KEY_GAME_ARRAY + "_" + xx + "_" + yy, cardsMap[xx][yy].getNum());
        e.putInt(Config.SP_KEY_CURRENT_SCORE, score);

        e.commit();
    }

    // load last saved game
    public Card[][] loadCurrentGame(Card[][] cardsMap) {
        // Writes into the given tiles in place and returns the same array. A cell with no stored
        // key gets 0, which shows as empty. The score is restored and shown, but the best-score
        // view is not refreshed here.
        for (int xx=0;xx<Config.LINES;xx++)
            for (int yy=0;yy<Config.LINES;yy++)
                cardsMap[xx][yy].setNum(preferences.getInt(Config.SP_KEY_GAME_ARRAY + "_" + xx + "_" + yy, 0));
        score = preferences.getInt(Config.SP_KEY_CURRENT_SCORE, 0);

        showScore();
        return cardsMap;
    }

    // get current best score
    public int getBestScore() {
        // Returns 0 if no best score has been saved yet.
        return preferences.getInt(Config.SP_KEY_BEST_SCORE, 0);
    }

    // show best score
    public void showBestScore(int s) {
        tvBestScore.setText(s + "");
    }

    // get animation layer
    public AnimLayer getAnimLayer(){
        return animLayer;
    }

    // Get the Main Activity
    public static MainActivity getMainActivity() {
        // Null until the first instance has been constructed.
        return mainActivity;
    }

    /**
     * JavaScript interface calls arrive on a WebView background thread, not the UI thread. The
     * target is passed to AdvertActivity as the url extra.
     */
    @JavascriptInterface
    public void adsTargetCallback(String url) {
        Log.d(TAG, ".....main activity callback: " + url);

        // Open the advert activity
        Intent advertIntent = new Intent(this, AdvertActivity.class);
        // Pass the url
        advertIntent.putExtra("url", url);
        startActivity(advertIntent);
    }

    /**
     * Logs a fixed message only; the error code and description are not used.
     */
    @Override
    public void adsErrorCallback(int errorCode, String description) {
        // Some handling could go here for when the advert fails to load
        Log.d(TAG, "Error loading Advert: ");
	}

}
