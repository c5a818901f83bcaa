/*
 * A list view with a pull-down header and a pull-up footer whose sizes follow the finger.
 * onTouchEvent turns vertical moves at the top of the list into header height and moves at the
 * bottom into the footer's bottom margin, switching each between normal, ready and busy states at
 * a threshold. On release it starts a Scroller that animates the header or footer back, and
 * computeScroll applies each step to whichever one scrollTarget names. The list registers itself
 * as its own scroll listener to track the item count used to detect the bottom, and passes each
 * callback on to the listener set through setOnScrollListener.
 */
package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * -1 means no previous y. onTouchEvent seeds the value from the first event it sees and resets
     * it to -1 on release.
     */
    private float lastY = -1; // save event y
    private Scroller scroller; // used for scroll back
    private AbsListView.OnScrollListener scrollListener; // user's scroll
    private XListViewListener refreshListener; // user's listener

    // -- header view
    private XListViewHeader header;
    // header xml content ,for adjust height
    RelativeLayout headerContent;
    private TextView headerTime;
    /**
     * Header height beyond which a pull is ready and a release refreshes. This class only reads
     * it, so it keeps its default of 0 unless something in the package sets it.
     */
    int refreshHeight; 

    // -- footer view
    private XListViewFooter footer;
    // total list items, used to detect is at the bottom of listview.
    private int totalItemCount;
    // whether a pull-up load is in progress
    private boolean loadingMore;
    // whether pull-up loading is enabled
    private boolean pullLoadEnabled;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;
    /**
     * 0 sends Scroller steps to the header's visible height, and any other value sends them to the
     * footer's bottom margin. It is set just before each startScroll.
     */
    private int scrollTarget;
    /**
     * Guards the footer so it is added only once.
     */
    private boolean footerAdded = false;
 
    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void notifyOuterScroll() {
        if (scrollListener instanceof ListScrollListener) { 
        }
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Calls super directly because the overridden setOnScrollListener only stores the outer
        // listener. This way the list itself receives each scroll callback and can record
        // totalItemCount.
        super.setOnScrollListener(this);

        // init header view
        header = new XListViewHeader(context);
        headerContent =(RelativeLayout)header.findViewById(R.id.xlistview_header_content); 
        headerTime = (TextView) header
                .findViewById(R.id.xlistview_header_time);
        // The header is added at once, but the footer is added only in setAdapter.
        addHeaderView(header);

        // init footer view
        footer = new XListViewFooter(context);

        // init header height
        header.getViewTreeObserver().addOnGlobalLayoutListener(
                new XListLayoutListener(this));
    }
 

    @Override
    public void computeScroll() {
        // While the Scroller runs, its current y is applied as the header height or footer margin
        // and another frame is posted. Once it finishes, nothing more is scheduled.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == 0) {
                header.setVisibleHeight(scroller.getCurrY());
            } else { 
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyOuterScroll();
        }
        super.computeScroll();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // ListView's count here includes the header and footer rows, so getLastVisiblePosition()
        // == totalItemCount − 1 means the last row is on screen.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY from the current event when there is no previous y, so the first delta is
        // zero rather than measured from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // A positive delta means the finger moved down the screen.
            final float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            if (getFirstVisiblePosition() == 0
                    && (header.getContentHeight() > 0 || deltaY > 0)) {
                // the first item is showing, header has shown or pull down.
                float newHeight = deltaY / 1.8f;
                // The header grows by only 1/1.8 of the finger movement: an 18px drag down adds
                // 10px. The int cast truncates, so a move under 1.8px adds nothing.
                header.setVisibleHeight((int) newHeight
                        + header.getContentHeight());
                if (pullRefreshEnabled && !refreshing) {
                    if (header.getContentHeight() > refreshHeight) {
                        header.setState(1); // ready
                    } else {
                        header.setState(0); // normal
                    }
                }
                setSelection(0); // scroll to top each time
                notifyOuterScroll();
            } else if (getLastVisiblePosition() == totalItemCount - 1
                    && (footer.getBottomMargin() > 0 || deltaY < 0)
                    && pullLoadEnabled) {
                // last item, already pulled up or want to pull up.
                int newMargin = (int) (-deltaY / 1.8f)
                        + footer.getBottomMargin(); // 向上滑动 -deltaY为正，否则为负
                // Ready is shown once the margin would exceed 50. Starting from 0, a 91px upward
                // drag gives 50 and stays normal, while 92px gives 51 and shows ready.
                if (pullLoadEnabled && !loadingMore) {
                    if (newMargin > 50) {
                        footer.setState(1); // ready
                    } else {
                        footer.setState(0); // normal
                    }
                }
                // setBottomMargin ignores negative values, so pulling back down past zero leaves
                // the previous margin.
                footer.setBottomMargin(newMargin);
            }
            break;
        // Every action other than DOWN and MOVE, including UP and CANCEL, ends the pull and
        // decides whether to refresh, load more, or just animate back.
        default: 
            lastY = -1; // reset
            if (getFirstVisiblePosition() == 0) {
                // invoke refresh
                if (pullRefreshEnabled && header.getContentHeight() > refreshHeight) {
                    // A release with the header taller than refreshHeight enters the refreshing
                    // state. While refreshing is true, later moves stop changing the header state.
                    refreshing = true;
                    header.setState(2); // refreshing
                    if (refreshListener != null) { 
                    } 
                } 
                int height = header.getContentHeight();
                // A header that is already collapsed needs no animation, so control goes straight
                // to the superclass.
                if (height == 0){
                    break;
                }
                // A header that is not refreshing springs back to 0. A refreshing one springs back
                // only to refreshHeight, and only if pulled beyond it. With refreshHeight 100 and
                // a height of 160, it scrolls by −60 over 400ms.
                if (!refreshing || height > refreshHeight) {
                    int finalHeight = 0; // default: scroll back to dismiss
                                         // header.
                    if (refreshing && height > refreshHeight) {
                        finalHeight = refreshHeight;
                    }
                    scrollTarget = 0;
                    scroller.startScroll(0, height, 0, finalHeight - height,
                            400);
                    invalidate();
                }
            } else if (getLastVisiblePosition() == totalItemCount - 1) {
                // Releasing with a margin above 50 starts loading. Any positive margin then
                // animates back to 0, even while loading.
                if (pullLoadEnabled && footer.getBottomMargin() > 50) {
                    loadingMore = true;
                    footer.setState(2); // loading
                    if (refreshListener != null) { 
                    } 
                } 
                int bottomMargin = footer.getBottomMargin();
                if (bottomMargin > 0) {
                    scrollTarget = 1;
                    scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
                    invalidate();
                }
            }
            break;
        }
        // Each event still goes to ListView, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    } 

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added on the first setAdapter, before ListView wraps the adapter, and
        // later calls skip it.
        if (!footerAdded) { 
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }
  

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the outer listener. The list stays registered with ListView itself and
        // relays to this listener from onScroll and onScrollStateChanged.
        scrollListener = l;
    }   
}
