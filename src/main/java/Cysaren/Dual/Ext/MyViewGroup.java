/*
 * Lays its children out in rows that wrap, caps its own height at 150, and lets the user drag
 * vertically through the rest. onMeasure measures each child at its natural size, counts rows, and
 * sets maxScroll to the content height above 150. onLayout repeats the same row arithmetic to
 * place the children. Vertical drags past the touch slop are taken from the children and scroll by
 * the finger's movement, and the offset snaps back into 0..maxScroll on release.
 */
package Cysaren.Dual.Ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class MyViewGroup extends ViewGroup
{
  private int maxScroll = 0;
  private float lastTouchY;
  private Scroller scroller;

  public MyViewGroup(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.scroller = new Scroller(context);
  }

  public MyViewGroup(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.scroller = new Scroller(context);
  }

  @Override
  public void computeScroll()
  {
    if (this.scroller.computeScrollOffset())
    {
      scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
      postInvalidate();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    boolean intercept = true;
    System.out.println("MyViewGroup onInterceptTouchEvent.");
    switch (event.getAction())
    {
    // Action 0 is ACTION_DOWN: it stops any scroller animation and records Y in lastTouchY, which
    // onTouchEvent also uses as the reference for its deltas.
    case 0:
      if (!this.scroller.isFinished())
        this.scroller.abortAnimation();
      this.lastTouchY = event.getY();
      // falls through
    case 1:
      // DOWN and UP are not intercepted, so a plain tap still reaches the child.
      intercept = false;
      break;
    // A MOVE past the touch slop is intercepted, so drags scroll the group instead of the child,
    // while a tap that jitters stays the child's.
    case 2:
      // lastTouchY is not updated here, so the slop is measured from the DOWN position. Later MOVE
      // events go to onTouchEvent, whose first delta also counts from that position.
      intercept = Math.abs(event.getY() - this.lastTouchY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
      break;
    // Other actions return true.
    default:
      break;
    }
    return intercept;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    try
    {
      int childCount = getChildCount();
      int rowWidth = 3;
      int lineCount = 1;
      // Children flow left to right and wrap to a new line when the row is full
      for (int index = 0; index < childCount; index++)
      {
        View view = getChildAt(index);
        int childWidth = view.getMeasuredWidth();
        int childHeight = view.getMeasuredHeight();
        rowWidth += childWidth + 0;
        if (rowWidth > right - left)
        {
          rowWidth = childWidth + 3;
          lineCount++;
        }
        // Each row's bottom comes from the current child's height times the row number, so rows
        // line up only when children share one height.
        int childBottom = (childHeight + 3) * lineCount;
        if (index == 0)
          view.layout(rowWidth - childWidth + 0, childBottom - childHeight, rowWidth + 0, childBottom);
        else
          view.layout(rowWidth - childWidth, childBottom - childHeight, rowWidth, childBottom);
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    try
    {
      // The measured width set below is this value, so onLayout's right - left normally equals it
      // and both passes wrap at the same children.
      int width = View.MeasureSpec.getSize(widthMeasureSpec) - 2;
      int childCount = getChildCount();
      int rowWidth = 3;
      int viewHeight = 3;
      int index = 0;
      int lineCount = 1;
      while (index < childCount)
      {
        View childView = getChildAt(index);
        childView.setPadding(0, 1, 1, 0);

        // A spec of 0 is UNSPECIFIED with size 0, so each child takes its natural size whatever
        // the group's width.
        childView.measure(0, 0);
        int childWidth = childView.getMeasuredWidth();
        int childHeight = childView.getMeasuredHeight();
        rowWidth = childWidth + 0 + rowWidth;
        if (rowWidth > width)
        {
          rowWidth = childWidth + 3;
          lineCount++;
        }
        index++;
        // The content height uses the last child's height; five rows of 40-high children give (40
        // + 3) * 5 = 215.
        viewHeight = (childHeight + 3) * lineCount;
      }
      // The view is at most 150 high; the rest of the content is scrollable
      this.maxScroll = viewHeight;
      // Example: 215 gives maxScroll 65 and a height of 150; exactly 150 gives maxScroll 0, and
      // anything shorter keeps its height and cannot scroll.
      if (viewHeight >= 150)
      {
        this.maxScroll -= 150;
        viewHeight = 150;
      }
      else
      {
        this.maxScroll = 0;
      }
      setMeasuredDimension(width, viewHeight);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    float curY = event.getY();
    switch (event.getAction())
    {
    case 0:
      if (!this.scroller.isFinished())
        this.scroller.abortAnimation();
      this.lastTouchY = curY;
      System.out.println("MotionEvent ACTION_DOWN");
      break;
    case 1:
      // Action 1 is ACTION_UP, which clamps the offset into 0..maxScroll at once, with no
      // animation.
      if (super.getScrollY() < 0)
      {
        super.setScrollY(0);
      }
      else if (super.getScrollY() > this.maxScroll)
      {
        super.setScrollY(this.maxScroll);
      }
      System.out.println("MotionEvent ACTION_UP");
      break;
    case 2:
    {
      // The delta is positive when the finger moves up: lastTouchY 200 and curY 180 give
      // scrollBy(0, 20).
      int deltaY = (int)(this.lastTouchY - curY);
      this.lastTouchY = curY;
      // Scrolling happens only while the offset is within 0..maxScroll. One move can overshoot the
      // range, after which further moves do nothing until UP clamps the offset back.
      if ((super.getScrollY() >= 0) && (super.getScrollY() <= this.maxScroll))
      {
        super.scrollBy(0, deltaY);
      }
      System.out.println(String.valueOf(super.getScrollY()));
      break;
    }
    default:
      break;
    }
    // Returning true for every action keeps the rest of the gesture coming here, even when no
    // child took the DOWN.
    return true;
  }
}
