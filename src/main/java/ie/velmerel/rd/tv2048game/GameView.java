/*
 * Runs the game on a grid of Card views: startGame clears it and deals two numbers, swipe slides
 * and merges each line, deals a number after any change and tests for game over. Score, best score
 * and saved game live in MainActivity through its static getMainActivity, and moves animate on its
 * AnimLayer using the card size that onSizeChanged stores in Config.
 */
package ie.velmerel.rd.tv2048game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

// the 4x4 board of cards
public class GameView extends FrameLayout {

    // cardsMap[x][y]: column x, row y
    private final Card[][] cardsMap = new Card[Config.LINES][Config.LINES];

    /**
     * Creates every card once, row by row; afterwards only their numbers change.
     */
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        for (int y = 0; y < Config.LINES; y++) {
            for (int x = 0; x < Config.LINES; x++) {
                cardsMap[x][y] = new Card(getContext());
                addView(cardsMap[x][y]);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // square cards; 10 pixels left for the margin of the last card
        Config.CARD_WIDTH = (Math.min(w, h) - 10) / Config.LINES;
        // With w 1000, h 730 and four cells per line, CARD_WIDTH is (730 - 10) / 4 = 180, so cards
        // sit at margins 0, 180, 360 and 540.
        Config.CARD_HEIGHT = Config.CARD_WIDTH;

        for (int y = 0; y < Config.LINES; y++) {
            for (int x = 0; x < Config.LINES; x++) {
                LayoutParams lp = new LayoutParams(Config.CARD_WIDTH, Config.CARD_HEIGHT);
                lp.leftMargin = x * Config.CARD_WIDTH;
                lp.topMargin = y * Config.CARD_HEIGHT;
                cardsMap[x][y].setLayoutParams(lp);
            }
        }
    }

    /**
     * Resets the score and zeroes every card before dealing two numbers, then saves so a resume
     * finds this fresh board.
     */
    public void startGame() {
        MainActivity activity = MainActivity.getMainActivity();
        activity.setScore(0);
        activity.showBestScore(activity.getBestScore());

        for (int y = 0; y < Config.LINES; y++) {
            for (int x = 0; x < Config.LINES; x++) {
                cardsMap[x][y].setNum(0);
            }
        }

        addRandomNum();
        addRandomNum();
        activity.saveCurrentGame(cardsMap);
    }

    /**
     * Fills the cards from MainActivity's saved game; unlike startGame it deals no number.
     */
    public void resumeGame() {
        MainActivity activity = MainActivity.getMainActivity();
        activity.loadCurrentGame(cardsMap);
        activity.showBestScore(activity.getBestScore());
    }

    // put a 2, sometimes a 4, on a random empty cell
    private void addRandomNum() {
        List<Point> emptyPoints = new ArrayList<>();
        for (int y = 0; y < Config.LINES; y++) {
            for (int x = 0; x < Config.LINES; x++) {
                if (cardsMap[x][y].getNum() <= 0) {
                    emptyPoints.add(new Point(x, y));
                }
            }
        }
        if (emptyPoints.isEmpty()) {
            return;
        }

        // The index runs from 0 to size - 1; the next line gives a 2 about nine times in ten, a 4
        // otherwise.
        Point p = emptyPoints.get((int) (Math.random() * emptyPoints.size()));
        cardsMap[p.x][p.y].setNum(Math.random() > 0.1 ? 2 : 4);
        MainActivity.getMainActivity().getAnimLayer().createScaleTo1(cardsMap[p.x][p.y]);
    }

    // slide every line towards the direction; equal neighbours merge once per move
    public void swipe(int direction) {
        // moved stays false when no card changes cell, so a swipe into a wall deals no number and
        // saves nothing.
        MainActivity activity = MainActivity.getMainActivity();
        boolean moved = false;

        for (int line = 0; line < Config.LINES; line++) {
            // the cells of this line, starting at the edge the cards slide to
            Point[] cells = new Point[Config.LINES];
            // cells[0] is the edge cell: sliding right on row 2 with four cells, they run (3,2),
            // (2,2), (1,2), (0,2); any other direction value slides down.
            for (int i = 0; i < Config.LINES; i++) {
                int far = Config.LINES - 1 - i;
                switch (direction) {
                    case Config.DIRECTION_LEFT:
                        cells[i] = new Point(i, line);
                        break;
                    case Config.DIRECTION_RIGHT:
                        cells[i] = new Point(far, line);
                        break;
                    case Config.DIRECTION_UP:
                        cells[i] = new Point(line, i);
                        break;
                    default:
                        cells[i] = new Point(line, far);
                        break;
                }
            }

            // last: the cell of the last card placed in this line; lastMerged: it took a merge already
            int last = -1;
            boolean lastMerged = false;
            for (int i = 0; i < Config.LINES; i++) {
                Card from = cardsMap[cells[i].x][cells[i].y];
                int num = from.getNum();
                if (num <= 0) {
                    continue;
                }

                // A card merges only into the last placed card of equal number that has not merged
                // this move: 2,2,2,0 sliding left gives 4,2,0,0, and 4,4,8,0 gives 8,8,0,0.
                boolean merge = last >= 0 && !lastMerged
                        && cardsMap[cells[last].x][cells[last].y].getNum() == num;
                if (!merge) {
                    last++;
                    // A card already in its next free cell stays put, with no animation and moved
                    // left unchanged.
                    if (last == i) {
                        lastMerged = false;
                        continue;
                    }
                }
                Point to = cells[last];
                Card target = cardsMap[to.x][to.y];
                activity.getAnimLayer().createMoveAnim(from, target, cells[i].x, to.x, cells[i].y, to.y);

                // A merge doubles the target and scores the new value, e.g. two 8s give 16 and 16
                // points.
                target.setNum(merge ? num * 2 : num);
                from.setNum(0);
                lastMerged = merge;
                moved = true;
                if (merge) {
                    activity.addScore(num * 2);
                }
            }
        }

        if (moved) {
            addRandomNum();
            activity.saveCurrentGame(cardsMap);
        }
        checkComplete();
    }

    // no empty cell and no equal neighbours: game over
    private void checkComplete() {
        for (int y = 0; y < Config.LINES; y++) {
            for (int x = 0; x < Config.LINES; x++) {
                int num = cardsMap[x][y].getNum();
                // Comparing each cell with its left and upper neighbour covers every adjacent
                // pair; one empty cell or equal pair means a move remains.
                if (num <= 0
                        || (x > 0 && cardsMap[x - 1][y].getNum() == num)
                        || (y > 0 && cardsMap[x][y - 1].getNum() == num)) {
                    return;
                }
            }
        }

        new AlertDialog.Builder(getContext())
                .setTitle("Game over")
                .setPositiveButton("New game", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startGame();
                    }
                })
                .show();
    }
}
