package ie.velmerel.rd.tv2048game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

// layer over the game view where moving cards slide
public class AnimLayer extends FrameLayout {

    public AnimLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // slide a copy of the card from cell (fromX, fromY) to cell (toX, toY)
    public void createMoveAnim(Card from, Card to, int fromX, int toX, int fromY, int toY) {
        final Card copy = from.clone();
        LayoutParams lp = new LayoutParams(Config.CARD_WIDTH, Config.CARD_HEIGHT);
        lp.leftMargin = fromX * Config.CARD_WIDTH;
        lp.topMargin = fromY * Config.CARD_HEIGHT;
        addView(copy, lp);

        TranslateAnimation ta = new TranslateAnimation(0, Config.CARD_WIDTH * (toX - fromX),
                0, Config.CARD_HEIGHT * (toY - fromY));
        ta.setDuration(Config.ANIMATION_PERIOD);
        copy.startAnimation(ta);

        // remove the copy at the end, whether the animation was drawn or not
        postDelayed(new Runnable() {
            @Override
            public void run() {
                copy.clearAnimation();
                removeView(copy);
            }
        }, Config.ANIMATION_PERIOD);
    }

    // grow a new card in
    public void createScaleTo1(Card card) {
        ScaleAnimation sa = new ScaleAnimation(0.1f, 1, 0.1f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(Config.ANIMATION_PERIOD);
        card.getCardView().startAnimation(sa);
    }
}
