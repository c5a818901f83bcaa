/*
 * Touch listener for AddGroupCntActivity that hides the soft keyboard on every touch.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;

import android.view.MotionEvent;
import android.view.View;

/**
 * 添加群组触摸监听器
 */
final class AddGroupTouchListener implements View.OnTouchListener {
    final AddGroupCntActivity activity;

    AddGroupTouchListener(AddGroupCntActivity addGroupCntActivity) {
        this.activity = addGroupCntActivity;
    }

    @Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
        DualUtil.hideKeyboard(this.activity);
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
