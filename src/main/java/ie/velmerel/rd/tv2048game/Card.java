/*
 * Builds one number tile out of layered views: two fixed background rectangles that give the tile
 * a bordered edge, and on top an inner frame holding a centered text label. setNum stores the
 * value, writes it into the label and picks the colors of both the label and the inner frame from
 * that value. getCardView and getLabel hand out the inner frame and the label so other code can
 * move or restyle them, and clone makes a fresh tile that carries only the number.
 */
package ie.velmerel.rd.tv2048game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Card extends FrameLayout {

	/** current number of card */
	private int num = 0;

	private TextView label;

	public Card(Context context) {
		super(context);

        //THE BACKGROUND OF THE CARD
        background = new View(getContext());
        // The outer background is inset 10 px on the left and top only, so neighbouring tiles are
        // separated by that gap.
        LayoutParams bacLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bacLp.setMargins(10, 10, 0, 0);
        background.setBackgroundColor(0xff8A8572);
        addView(background, bacLp);
        backgroundinner = new View(getContext());
        LayoutParams bacLpinner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    // The inner background is 2 px further in on every side than the outer one, so a 2 px rim of
    // the darker outer color stays visible: with a 100 px wide tile the outer spans 10 to 100 and
    // the inner 12 to 98.
    bacLpinner.setMargins(12, 12, 2, 2);
    backgroundinner.setBackgroundColor(0xff7C7966);

        addView(backgroundinner, bacLpinner);

        // Uses the same margins as the outer background so it covers both backgrounds exactly; it
        // is added after them, so it draws on top. Its translucent color lasts only until
        // setNum(0) at the end of the constructor clears it.
        theMovingCardView = new FrameLayout(getContext());
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp2.setMargins(10, 10, 0, 0);
        theMovingCardView.setBackgroundColor(0x3300FFFF);
        // add to parent view
        addView(theMovingCardView, lp2);

		// each card is a textview
		label = new TextView(getContext());
		label.setTextSize(36);
        label.setTextColor(Color.WHITE);

        label.setGravity(Gravity.CENTER);
        label.setShadowLayer(3f, 0f, 0f, Color.BLACK);
		// The font is loaded from the app assets each time a tile is built, so the file must be
		// present there.
		Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/hobo_std.otf");
        label.setTypeface(tf);
		//left, top, right, bottom
		LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The 2 px inset lets the inner frame's color show as a thin border around the label's own
		// background.
		lp3.setMargins(2, 2, 2, 2);
		((ViewGroup)theMovingCardView).addView(label, lp3);
		
		// Must stay after the label and the inner frame are created, because setNum writes to
		// both.
		setNum(0);
	}

	/** 
	 * @return the current number of the card
	 */
	public int getNum() {		
		return num;
	}

	/**
	 * Zero or a negative value shows no text; any positive value is shown in decimal.
	 */
	public void setNum(int num) { 
		this.num = num;
		if (num <= 0) {
			label.setText("");
		} else {
			label.setText(num + "");
			
		}
		// Zero makes both layers transparent so only the backgrounds show. Each power of two from
		// 2 to 1024 has its own pair of colors. 2048 and 4096 have no break and fall through to
		// 8192, and all three end with the same pair. Any other value, such as 16384 or -2,
		// reaches default, which sets only the label color and leaves the inner frame with
		// whatever color it had before.
		switch (num) {
            case 0:
                label.setBackgroundColor(0x00000000);
                theMovingCardView.setBackgroundColor(0x00000000);
                break;
            case 2:
                label.setBackgroundColor(0xffE9E0D6);
                theMovingCardView.setBackgroundColor(0xffE3D6C8);
                break;
            case 4:
                label.setBackgroundColor(0xffCDC1B5);
                theMovingCardView.setBackgroundColor(0xffE3D7C8);
                break;
            case 8:
                label.setBackgroundColor(0xffEEAE77);
                theMovingCardView.setBackgroundColor(0xffF4DBC0);
                break;
            case 16:
                label.setBackgroundColor(0xffF09261);
                theMovingCardView.setBackgroundColor(0xffFBD9BB);
                break;
            case 32:
                label.setBackgroundColor(0xffF27A5E);
                theMovingCardView.setBackgroundColor(0xffFAB896);
                break;
            case 64:
                label.setBackgroundColor(0xffDF4A28);
                theMovingCardView.setBackgroundColor(0xFFF89780);
                break;
            case 128:
                label.setBackgroundColor(0xffE8CB70);
                theMovingCardView.setBackgroundColor(0xffF7E6B1);
                break;
            case 256:
                label.setBackgroundColor(0xffEFC53B);
                theMovingCardView.setBackgroundColor(0xFFF7E4AA);
                break;
            case 512:
                label.setBackgroundColor(0xffE3B51F);
                theMovingCardView.setBackgroundColor(0xFFF6D362);
                break;
            case 1024:
                label.setBackgroundColor(0xffC99C0A);
                theMovingCardView.setBackgroundColor(0xFFE9C349);
                break;
            case 2048:
                label.setBackgroundColor(0xffB28B0A);
                theMovingCardView.setBackgroundColor(0xffD6B23C);
            case 4096:
                label.setBackgroundColor(0xffB28B0A);
                theMovingCardView.setBackgroundColor(0xffD6B23C);
            case 8192:
                label.setBackgroundColor(0xffB28B0A);
                theMovingCardView.setBackgroundColor(0xffD6B23C);
                break;
            default:
                label.setBackgroundColor(0xff3C3A32);
                break;
        }
	}

	/**
	 * Compares only the numbers. The parameter is Card rather than Object, so this is an overload,
	 * and a call through an Object reference uses the inherited identity check.
	 */
	public boolean equals(Card o) {		
		return getNum() == o.getNum();
	}

	/**
	 * The new tile is not attached to any parent, and it copies only the number, not the
	 * original's position or any view state.
	 */
	@Override
	protected Card clone() {
		Card c = new Card(getContext());
		c.setNum(getNum());
		return c;
	}

	public TextView getLabel() {
		return label;
	}

    /**
     * Returns the inner frame, which holds the label and the number colors; moving it moves the
     * visible tile while the two backgrounds stay in place.
     */
    public View getCardView() {
        return theMovingCardView;
    }

    private View background;
    private View theMovingCardView;
    private View backgroundinner;

}
