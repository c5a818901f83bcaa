/*
 * Pull-down header for XListView. Its inflated content starts at height 0 and grows as
 * setVisibleHeight is called. setState moves between normal (0), ready (1) and refreshing (2),
 * flipping an arrow between two directions or swapping it for a progress bar. It remembers the
 * last state, so repeated calls with the same state do nothing. getContentHeight reports the
 * laid-out height, which XListView adds drag deltas to.
 */
package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XListViewHeader extends LinearLayout {
    private LinearLayout contentLayout;
    private ImageView arrowView;
    private ProgressBar progressView;
    private TextView hintView;

    // save last state: 0 normal, 1 ready, 2 refreshing
    private int state = 0;

    private Animation rotateUp;
    private Animation rotateDown;

    /**
     * Length in milliseconds of each arrow flip.
     */
    private final int ROTATE_ANIM_DURATION = 180;

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // init the layout param
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
        // The content is added with height 0, so the header starts collapsed and takes no space
        // until a pull sets its height.
        contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        addView(contentLayout, lp);
        setGravity(Gravity.BOTTOM);

        arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressView = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        // rotateUp turns the arrow half a turn about its centre and rotateDown turns it back.
        // setFillAfter keeps the arrow in its end pose after each animation.
        rotateUp = new RotateAnimation(0f, -180f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(ROTATE_ANIM_DURATION);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180f, 0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(ROTATE_ANIM_DURATION);
        rotateDown.setFillAfter(true);
    }

    public final int getContentHeight() {
        // Returns the laid-out height, not the requested one, so a new setVisibleHeight value
        // shows here only after the next layout pass.
        return contentLayout.getHeight();
    }

    public final void setState(int state) {
        // Repeating the current state returns at once, so XListView can call this on every move
        // without restarting the arrow animation.
        if (state == this.state)
            return;

        // Refreshing hides the arrow and shows the progress bar; the other two states do the
        // reverse.
        if (state == 2) { // show progress
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
        } else { // show arrow image
            arrowView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.INVISIBLE);
        }

        switch (state) {
        case 0: // normal
            // The arrow flips back only when leaving ready. Leaving refreshing just clears any
            // animation, because the arrow was hidden.
            if (this.state == 1) {
                arrowView.startAnimation(rotateDown);
            }
            if (this.state == 2) {
                arrowView.clearAnimation();
            }
            hintView.setText(R.string.xlistview_header_hint_normal);
            break;
        case 1: // ready
            // Entering ready clears any running animation before flipping the arrow up and
            // changing the hint.
            if (this.state != 1) {
                arrowView.clearAnimation();
                arrowView.startAnimation(rotateUp);
                hintView.setText(R.string.xlistview_header_hint_ready);
            }
            break;
        case 2: // refreshing
            hintView.setText(R.string.xlistview_header_hint_loading);
            break;
        default:
        }

        // The new state is stored last, because the branches above compare against the previous
        // one.
        this.state = state;
    }

    public final void setVisibleHeight(int height) {
        // Negative heights are clamped to 0, so an upward drag fully collapses the header.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        lp.height = height;
        contentLayout.setLayoutParams(lp);
    }
}
