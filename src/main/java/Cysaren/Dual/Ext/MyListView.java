package Cysaren.Dual.Ext;

import Ly.Std.StdLog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Which touch gestures the list intercepts depends on touchMode, isRepeate and isUpDown.
 */
public class MyListView extends ListView
{
  private GestureDetector gestureDetector;
  ListItemCallback touchListener;
  private float downY;
  private float downX;
  public int touchMode;
  public boolean isUpDown = false;
  public boolean isRepeate = false;

  public MyListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initGestureDetector();
  }

  public MyListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initGestureDetector();
  }

  /**
   * Both constructors must call this before any touch arrives.
   */
  private void initGestureDetector()
  {
    this.gestureDetector = new GestureDetector(new ListGestureListener(this));
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool = true;
    // Two or more pointers skip every branch and return true, so the list takes multi-touch away
    // from its children.
    if (paramMotionEvent.getPointerCount() < 2)
    {
      // The gesture detector is fed only while touchMode is 0.
      if (this.touchMode == 0)
        this.gestureDetector.onTouchEvent(paramMotionEvent);
      int i = paramMotionEvent.getAction();
      float f1 = paramMotionEvent.getX();
      float f2 = paramMotionEvent.getY();
      StdLog.info("mylistview onInterceptTouchEvent=" + i + " x=" + f1 + " y=" + f2);
      StdLog.info("state isRepeate=" + this.isRepeate + " isUpDown=" + this.isUpDown);
      // Action 0 is ACTION_DOWN and 1 is ACTION_UP.
      if (this.isRepeate)
      {
        // While isRepeate is set, every DOWN is intercepted regardless of what super decides.
        if (paramMotionEvent.getAction() == 0)
        {
          super.onInterceptTouchEvent(paramMotionEvent);
          bool = true;
        }
        else
        {
          // The flag holds for exactly one gesture and clears on its UP.
          if (paramMotionEvent.getAction() == 1)
            this.isRepeate = false;
          bool = super.onInterceptTouchEvent(paramMotionEvent);
        }
      }
      else if (this.isUpDown)
      {
        // While isUpDown is set, children receive every event.
        bool = false;
      }
      else
      {
        // Records where the gesture started for the ListGestureListener logic.
        if (paramMotionEvent.getAction() == 0)
        {
          this.downX = paramMotionEvent.getX();
          this.downY = paramMotionEvent.getY();
        }
        bool = super.onInterceptTouchEvent(paramMotionEvent);
      }
    }
    return bool;
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    float f1 = paramMotionEvent.getX();
    float f2 = paramMotionEvent.getY();
    StdLog.info("mylistview onTouchEvent=" + paramMotionEvent.getAction() + " x=" + f1 + " y=" + f2);
    return super.onTouchEvent(paramMotionEvent);
  }
}
