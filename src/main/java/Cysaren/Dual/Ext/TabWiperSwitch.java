/*
 * Draws a two-state slide switch from bitmaps and moves its thumb with the finger. onTouch records
 * the finger x in moveX while dragging. On release or cancel it snaps checked on or off by which
 * half of the track the finger ended in, then calls invalidate. onDraw reads the same fields:
 * while dragging it centres the thumb under the finger, and otherwise it parks the thumb at the
 * left or right end according to checked. Every draw clamps the thumb inside the track, and the
 * view measures itself to the track bitmap's size.
 */
package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TabWiperSwitch extends View implements View.OnTouchListener {

    private boolean checked = false;
    private boolean dragging = false;
    private boolean hasListener = false;
    private boolean pendingToggle;
    private float moveX;
    private float downX;
    /**
     * Thumb rectangles at the two ends of the track; only their left edges are used when drawing.
     * For a 100px track and a 40px thumb, offRect.left is 0 and onRect.left is 60.
     */
    private Rect offRect;
    private Rect onRect;
    private Bitmap offBitmap;
    private Bitmap onBitmap;
    private Bitmap thumbBitmap;
    private TabWiperSwitchListener listener;

    public TabWiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmaps();
    }

    public TabWiperSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBitmaps();
    }

    /**
     * Both track bitmaps are decoded from the same drawable, so the background looks the same in
     * either state and only the thumb position shows the state. Any exception here is printed and
     * leaves the later fields unset, including the touch listener.
     */
    private void initBitmaps() {
        try {
            onBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.tabswitch_bg);
            offBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.tabswitch_bg);
            thumbBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.tabswitch_hd);

            offRect = new Rect(0, 0, thumbBitmap.getWidth(),
                    thumbBitmap.getHeight());
            onRect = new Rect(offBitmap.getWidth() - thumbBitmap.getWidth(), 0,
                    offBitmap.getWidth(), thumbBitmap.getHeight());

            // The view is its own touch listener, so touches are handled in onTouch rather than
            // onTouchEvent.
            setOnTouchListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (onBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        Bitmap bitmap = null;
        // The background is picked by which half of the track moveX lies in. With a 100px track,
        // moveX 49.9 picks offBitmap and 50 picks onBitmap.
        if (moveX < onBitmap.getWidth() / 2) {
            bitmap = offBitmap;
        } else {
            bitmap = onBitmap;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        float newLeft;
        // While dragging, the thumb's left edge is the finger x minus half the thumb width, which
        // centres the thumb under the finger. With a 40px thumb, moveX 70 gives 50.
        if (dragging) {
            if (moveX >= onBitmap.getWidth()) {
                newLeft = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
            } else if (moveX < 0) {
                newLeft = 0;
            } else {
                newLeft = moveX - thumbBitmap.getWidth() / 2;
            }
        } else {
            // At rest, the thumb sits at the end that matches checked, and the on state repaints
            // the on background.
            if (checked) {
                newLeft = onRect.left;
                canvas.drawBitmap(onBitmap, matrix, paint);
            } else {
                newLeft = offRect.left;
            }
        }
        if (pendingToggle) {
            canvas.drawBitmap(onBitmap, matrix, paint);
            newLeft = onRect.left;
            pendingToggle = !pendingToggle;
        }
        // Keeps the thumb within 0 to trackWidth − thumbWidth. With a 100px track and a 40px
        // thumb, the dragging value 100 − 20 = 80 becomes 60.
        if (newLeft < 0) {
            newLeft = 0;
        } else if (newLeft > onBitmap.getWidth() - thumbBitmap.getWidth()) {
            newLeft = onBitmap.getWidth() - thumbBitmap.getWidth();
        }
        canvas.drawBitmap(thumbBitmap, newLeft, 0, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes the view to the track bitmap regardless of the parent's constraints. If decoding
        // left onBitmap null, the superclass measurement stands.
        if (onBitmap != null) {
            setMeasuredDimension(onBitmap.getWidth(), onBitmap.getHeight());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This local always stays false and shadows the field, which is why this.checked is used
        // below for the real state.
        boolean checked = false; 
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A press to the right of or below the track bitmap is not consumed, so no drag starts
            // and later events of that gesture may not reach this listener.
            if (event.getX() > onBitmap.getWidth()||event.getY() > onBitmap.getHeight()) {
                return checked;
            }
            dragging = true;
            downX = event.getX();
            moveX = downX;
            break;
        // A move only updates moveX; the invalidate at the end redraws the thumb at the new
        // position.
        case MotionEvent.ACTION_MOVE:
            moveX = event.getX();
            break;
        // On cancel, the last moved-to x decides the state; crossing half the track width sets
        // checked. moveX is then reset so that the next draw picks the background of the matching
        // side.
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            boolean checkedBeforeCancel = this.checked;
            if (moveX >= (onBitmap.getWidth() / 2)) {
                moveX = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
                this.checked = true;
            } else {
                moveX = (moveX - thumbBitmap.getWidth() / 2);
                this.checked = false;
            }

            if (this.hasListener) {
                if (checkedBeforeCancel != this.checked) {
                }
            }
            break;
        // On release, the x of the up event decides the state. For the on side, moveX becomes
        // trackWidth − thumbWidth/2, which stays in the right half. For a 100px track and a 40px
        // thumb that value is 80.
        case MotionEvent.ACTION_UP:
            dragging = false; 
            boolean checkedBeforeUp = this.checked;
            if (event.getX() >= (onBitmap.getWidth() / 2)) {
                moveX = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
                this.checked = true;
            } else {
                moveX = (moveX - thumbBitmap.getWidth() / 2);
                this.checked = false;
            }

            if (this.hasListener) {
                if (checkedBeforeUp != this.checked) {
                }
            }
            break;
        }
        // Every handled event, including each move, requests a redraw and is consumed.
        invalidate();
        return true;
    }
}
