package Cysaren.Dual.Ext;

import Ly.Std.StdLog;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Gesture callbacks for one MyListView. The listener reads that list's touchMode and touchListener
 * fields, so it must be built with the list it serves.
 */
final class ListGestureListener implements GestureDetector.OnGestureListener
{
    final MyListView listView;

    ListGestureListener(MyListView listView)
    {
        this.listView = listView;
    }

    /**
     * Notified when a tap occurs with the down MotionEvent that triggered it. This will be
     * triggered immediately for every down event. All other events should be preceded by this.
     * 
     * @param e
     *            The down motion event.
     */
    @Override
    public final boolean onDown(MotionEvent e)
    {
        // Returning false leaves the down event unconsumed by this listener.
        return false;
    }

    /**
     * Notified when a fling occurs with the initial on down MotionEvent and the matching up
     * MotionEvent. The calculated velocity is supplied along the x and y axis in pixels per second
     * 当一个扔的动作发生时执行，参数1为拖动动作的开始，参数2为拖动动作通知完成时的结束，参数3是X方向上每秒移动的像素数，参数4是Y方向上每秒移动的像素数
     * 
     * @param e1
     *            The first down motion event that started the fling. fling动作的开始
     * @param e2
     *            The move motion event that triggered the current onFling. fling动作通知完成时的结束
     * @param velocityX
     *            The velocity of this fling measured in pixels per second along the x axis.
     *            X轴上的移动速度，像素/秒
     * @param velocityY
     *            The velocity of this fling measured in pixels per second along the y axis.
     *            Y轴上的移动速度，像素/秒
     * @return true if the event is consumed, false if the event should continue to propagate up the
     *         view hierarchy.
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Flings are not handled here; false lets them propagate.
        return false;
    }

    /**
     * Notified when a long press occurs with the initial on down MotionEvent that trigged it.
     * 
     * @param event
     *            The initial on down motion event that started the longpress.
     *            长按触摸屏，超过一定时长，就会触发这个事件。
     */
    @Override
    public final void onLongPress(MotionEvent event)
    {
        StdLog.info("GestureDetector onLongPress _scrollState=" + listView.touchMode);

        // getX and getY are local to the list view, which is the frame pointToPosition expects.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int position = listView.pointToPosition(x, y);

        // INVALID_POSITION means the point lies on no child row, for example the empty area below
        // the last item.
        if (position != ListView.INVALID_POSITION)
        {

            if (listView.touchMode == 0)
            {
                ListItemCallback callback = listView.touchListener;
            }
        }
    }

    /**
     * Notified when a scroll occurs with the initial on down MotionEvent and the current move
     * MotionEvent. The distance in x and y is also supplied for convenience. 当一个拖动动作发生时执行
     * 
     * @param e1
     *            The first down motion event that started the scrolling. 拖动动作的开始
     * @param e2
     *            The move motion event that triggered the current onScroll.
     *            拖动动作通知完成的结束时的事件，
     * @param distanceX
     *            The distance along the X axis that has been scrolled since the last call to
     *            onScroll. This is NOT the distance between e1 and e2. X轴上的移动距离
     * @param distanceY
     *            The distance along the Y axis that has been scrolled since the last call to
     *            onScroll. This is NOT the distance between e1 and e2. Y轴上的移动距离
     * @return true if the event is consumed, false if the event should continue to propagate up the
     *         view hierarchy.
     */
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Scrolls are left to the list itself; false keeps the events propagating.
        return false;
    }

    /**
     * The user has performed a down MotionEvent and not performed a move or up yet. This event is
     * commonly used to provide visual feedback to the user to let them know that their action has
     * been recognized i.e. highlight an element. 任何事件 由一个ACTION_DOWN触发
     * 
     * @param event
     *            The down motion event
     */
    @Override
    public final void onShowPress(MotionEvent event)
    {
    }

    /**
     * Notified when a tap occurs with the up MotionEvent that triggered it.
     * 
     * @param event
     *            The up motion event that completed the first tap
     * @return true if the event is consumed, else false
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent event)
    {
        StdLog.info("GestureDetector onSingleTapUp");
        
        int x = (int) event.getX();
        int y = (int) event.getY();
        // This is the same position lookup as a long press, using coordinates local to the list.
        int position = listView.pointToPosition(x, y);

        if (position != ListView.INVALID_POSITION)
        {

            if (listView.touchMode == 0)
            {
                ListItemCallback callback = listView.touchListener;
            }
        }
        
        // Always false, so a single tap is never reported as consumed by this listener.
        return false;
    }
}
