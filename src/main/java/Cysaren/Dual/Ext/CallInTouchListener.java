/*
 * Stops CallService on each touch event that reaches the incoming-call layout, using the owning
 * CallInView's context.
 */
package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.CallService;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * 电话界面滑动监听
 * 
 * 
 */
final class CallInTouchListener implements View.OnTouchListener {
    final CallInView owner;
    CallInTouchListener(CallInView callInView) {
        owner = callInView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intent intent = new Intent(owner.context, CallService.class);
        owner.context.stopService(intent);
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;

    }
}
