/*
 * Maps the 27 index letters onto equal-height cells for both drawing and touch, so the cell where
 * a letter is drawn is the cell a touch there resolves to. currentLetter, set by touches or by
 * setCurrentLetter, picks the one letter drawn bold and blue.
 */
package Cysaren.Dual.Ext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter side bar of the contact lists: "#" and "A"-"Z" drawn top to bottom. Touching or
 * dragging over a letter hands it to the callback; setCurrentLetter marks one letter.
 */
public class FirstLetterListView extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private StringCallback callback;
	private String currentLetter = "#";
	private Paint paint = new Paint();

	public FirstLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnLetterChangedListener(StringCallback callback) {
		this.callback = callback;
	}

	public void setCurrentLetter(String letter) {
		this.currentLetter = letter;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For example, a bar 540 px tall and 30 px wide gives 20 px cells and a text size of
		// min(16, 24) = 16.
		float cell = getHeight() / (float) LETTERS.length;
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(LETTERS[i].equals(currentLetter) ? Color.rgb(0x33, 0x99, 0xff) : Color.GRAY);
			paint.setFakeBoldText(LETTERS[i].equals(currentLetter));
			// The baseline sits 80% of the way down each cell, for example 16 px into a 20 px
			// cell.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// For example, y 45 in a 540 px view gives 2.25, which truncates to 2, "B". Points far
			// past either end fall outside 0..26 and are ignored.
			int i = (int) (event.getY() / getHeight() * LETTERS.length);
			// A down always reports its letter. A move reports only when the cell changes, so a
			// slow drag fires once per letter.
			if (i >= 0 && i < LETTERS.length && (action == MotionEvent.ACTION_DOWN || !LETTERS[i].equals(currentLetter))) {
				setCurrentLetter(LETTERS[i]);
				if (callback != null) {
					callback.onResult(LETTERS[i]);
				}
			}
		}
		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
