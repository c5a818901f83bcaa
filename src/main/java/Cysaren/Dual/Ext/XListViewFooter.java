/*
 * Footer row for XListView. It inflates the footer layout and uses the bottom margin of its
 * content view as the distance the footer is pulled up. It switches its hint text and progress
 * indicator between normal, ready and loading. XListView sets the margin during a drag and picks
 * the state by threshold.
 */
package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * the bottom of xlistview
 */
public class XListViewFooter extends LinearLayout { 
    private Context context; 
    private View contentView; 
    private View progressView; 
    private TextView hintView;

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LinearLayout moreView = (LinearLayout)LayoutInflater
                .from(this.context).inflate(R.layout.xlistview_footer, null);
        // The inflated row is attached first and then stretched to the footer's full width.
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressView = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public final void setBottomMargin(int height) {
        // Negative values are ignored and the current margin is kept, so the margin never drops
        // below 0 through this method.
        if (height >= 0) {
            LayoutParams lp = (LayoutParams) contentView
                    .getLayoutParams();
            lp.bottomMargin = height;
            contentView.setLayoutParams(lp);
        }
    }

    public final int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView
                .getLayoutParams();
        // Reads the same layout params that setBottomMargin writes, so XListView sees the margin
        // it last set.
        return lp.bottomMargin;
    }

    /**
     * update the hint: 0 normal, 1 ready, 2 loading
     */
    public final void setState(int state) {
        // Both views are hidden first, so exactly one of hint or progress is shown afterwards.
        hintView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        // 1 shows the ready hint, 2 shows only the progress view, and any other value falls back
        // to the normal hint.
        if (state == 1) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == 2) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }
}
