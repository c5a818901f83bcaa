/*
 * Extends ListView to decide, for each touch, whether the list or a child gets the gesture. While
 * touchMode is 0, single-pointer events also feed a GestureDetector driven by ListGestureListener.
 * The public flags isRepeate and isUpDown, which nothing here sets to true, choose how
 * interception works: isRepeate takes the gesture from DOWN until the next UP clears it, isUpDown
 * leaves every event to the children, and otherwise ListView's own rule applies.
 */
package Cysaren.Dual.Ext;

import Ly.Std.StdLog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView
{
  private GestureDetector gestureDetector;
  ListItemCallback touchListener;
  private float downY;
  private float downX;
  /**
   * Only while this is 0 does the gesture detector see events.
   */
  public int touchMode;
  public boolean isUpDown = false;
  public boolean isRepeate = false;

  public MyListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initGestureDetector();
  }

  public MyListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initGestureDetector();
  }

  private void initGestureDetector()
  {
    this.gestureDetector = new GestureDetector(new ListGestureListener(this));
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    boolean intercept = true;
    // With two or more pointers nothing below runs and true is returned, so the list always takes
    // multi-touch gestures.
    if (event.getPointerCount() < 2)
    {
      // The detector sees each event before the flags are checked, so it observes DOWN even when
      // the list later leaves the gesture to a child.
      if (this.touchMode == 0)
        this.gestureDetector.onTouchEvent(event);
      int action = event.getAction();
      float x = event.getX();
      float y = event.getY();
      StdLog.info("mylistview onInterceptTouchEvent=" + action + " x=" + x + " y=" + y);
      StdLog.info("state isRepeate=" + this.isRepeate + " isUpDown=" + this.isUpDown);
      if (this.isRepeate)
      {
        // Action 0 is ACTION_DOWN. The super call still lets ListView record the start of the
        // gesture, but its answer is replaced by true so the list takes the whole gesture.
        if (event.getAction() == 0)
        {
          super.onInterceptTouchEvent(event);
          intercept = true;
        }
        else
        {
          // Action 1 is ACTION_UP, which ends the forced mode before the next gesture.
          if (event.getAction() == 1)
            this.isRepeate = false;
          intercept = super.onInterceptTouchEvent(event);
        }
      }
      else if (this.isUpDown)
      {
        // While isUpDown is set, the children get every event of the gesture.
        intercept = false;
      }
      else
      {
        if (event.getAction() == 0)
        {
          this.downX = event.getX();
          this.downY = event.getY();
        }
        intercept = super.onInterceptTouchEvent(event);
      }
    }
    return intercept;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    float x = event.getX();
    float y = event.getY();
    StdLog.info("mylistview onTouchEvent=" + event.getAction() + " x=" + x + " y=" + y);
    return super.onTouchEvent(event);
  }
}
