/*
 * Touch handler for the overlay's call-out layout: every touch event it receives, starting with
 * the first down, stops CallService.
 */
package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.CallService;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class CallOutTouchListener implements View.OnTouchListener
{
    final CallOutView view;

	CallOutTouchListener(CallOutView view)
    {
	    this.view = view;
    }

	@Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        Intent it = new Intent(view.context, CallService.class);
        view.context.stopService(it);

        // Returning false leaves the event unconsumed, so the touched view still goes on to handle
        // it.
        return false;
    }
}
