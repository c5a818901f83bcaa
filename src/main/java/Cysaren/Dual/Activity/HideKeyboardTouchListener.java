/*
 * Touch listener for CntActivity that hides the soft keyboard on each touch. It returns false, so
 * the touched view still handles the event.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;

import android.view.MotionEvent;
import android.view.View;

/**
 * 隐藏键盘触摸监听器
 */
final class HideKeyboardTouchListener implements View.OnTouchListener {
    final CntActivity activity;

    HideKeyboardTouchListener(CntActivity contactsActivity) {
        this.activity = contactsActivity;
    }

    @Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
        DualUtil.hideKeyboard(this.activity);
        return false;
    }
}
