/*
 * Touch listener for the multi-send SMS input that calls DualUtil.hideKeyboard with the
 * MulSmsActivity on every touch event it gets, including each move and up event.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;

import android.view.MotionEvent;
import android.view.View;

/**
 * 多发短信-输入的TOUCH事件
 */
final class MulSmsTouchListener implements View.OnTouchListener {
	final MulSmsActivity activity;

	MulSmsTouchListener(MulSmsActivity mulSmsActivity) {
		activity = mulSmsActivity;
	}

	/**
	 * Any touch hides the keyboard. Returning false lets the view handle the touch as usual.
	 */
	public final boolean onTouch(View view, MotionEvent event) {
		DualUtil.hideKeyboard(activity);
		return false;
	}
}
