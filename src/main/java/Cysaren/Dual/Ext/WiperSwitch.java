/*
 * Draws a two-state slide switch from separate on and off track bitmaps plus a thumb, and lets the
 * finger drag the thumb. onTouch stores the finger x in moveX during a drag. On release or cancel
 * it sets checked from which half of the track the finger ended in, then requests a redraw. onDraw
 * chooses the track image from moveX and places the thumb under the finger while dragging, or at
 * the end given by checked at rest. The thumb is clamped inside the track, and the view's size is
 * the track bitmap's size.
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

public class WiperSwitch extends View implements View.OnTouchListener {

    private boolean checked = false;
    private boolean dragging = false;
    private boolean hasListener = false;
    private boolean pendingToggle;
    private float moveX;
    private float downX;
    private Rect offRect;
    private Rect onRect;
    private Bitmap offBitmap;
    private Bitmap onBitmap;
    private Bitmap thumbBitmap;
    private WiperSwitchListener listener;

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmaps();
    }

    public WiperSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBitmaps();
    }

    public WiperSwitch(Context context) {
        super(context);
        initBitmaps();
    }

    /**
     * No exception is caught here, so a drawable that fails to decode makes the getWidth calls
     * throw out of the constructor.
     */
    private void initBitmaps() {
        onBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_on);
        offBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_off);
        thumbBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_white);
        
        // Only the left edges of these rects are used: 0 for off, and track width minus thumb
        // width for on. For example, 120 − 50 = 70.
        offRect = new Rect(0, 0, thumbBitmap.getWidth(),
                thumbBitmap.getHeight());
        onRect = new Rect(offBitmap.getWidth() - thumbBitmap.getWidth(), 0,
                offBitmap.getWidth(), thumbBitmap.getHeight());

        // Registering itself means every touch is handled in onTouch.
        setOnTouchListener(this);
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
        // The on and off tracks are separate drawables, so the track image changes as moveX
        // crosses the midpoint; for a 120px track that happens at 60.
        if (moveX < onBitmap.getWidth() / 2) {
            bitmap = offBitmap;
        } else {
            bitmap = onBitmap;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        float newLeft;
        // During a drag the thumb is centred on the finger. A finger at or past the right edge
        // puts the left edge at trackWidth − thumbWidth/2, which the clamp below pulls back.
        if (dragging) {
            if (moveX >= onBitmap.getWidth()) {
                newLeft = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
            } else if (moveX < 0) {
                newLeft = 0;
            } else {
                newLeft = moveX - thumbBitmap.getWidth() / 2;
            }
        } else {
            // At rest, checked alone decides the thumb end, and the on track is redrawn under it.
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
        // Final clamp to 0 to trackWidth − thumbWidth. A 120px track and a 50px thumb allow left
        // edges 0 to 70.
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
        // Measures to the on bitmap's size, ignoring the parent's specs.
        if (onBitmap != null) {
            setMeasuredDimension(onBitmap.getWidth(), onBitmap.getHeight());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The local is only returned for a press outside the track, and it shadows the field of
        // the same name.
        boolean checked = false; 
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A press beyond the track's right or bottom edge is not consumed and starts no drag.
            if (event.getX() > onBitmap.getWidth()||event.getY() > onBitmap.getHeight()) {
                return checked;
            }
            dragging = true;
            downX = event.getX();
            moveX = downX;
            break;
        // Moves only record the x; the shared invalidate below redraws.
        case MotionEvent.ACTION_MOVE:
            moveX = event.getX();
            break;
        // On cancel, the last recorded x decides on or off at half the track width, and moveX is
        // moved into the chosen half so the right track image is drawn.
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
        // On release, the up event's own x decides the state. With a 120px track, a release at 60
        // or more turns the switch on.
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
        // Each event handled here is consumed and triggers a redraw.
        invalidate();
        return true;
    }
}
