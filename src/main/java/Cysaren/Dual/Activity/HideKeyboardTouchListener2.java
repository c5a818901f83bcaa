package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;

import android.view.MotionEvent;
import android.view.View;

/**
 * 多发短信-输入的TOUCH事件
 */
final class HideKeyboardTouchListener2 implements View.OnTouchListener {
	final MulSmsActivity activity;

	HideKeyboardTouchListener2(MulSmsActivity paramActivity) {
		activity = paramActivity;
	}

	/**
	 * Any touch hides the keyboard. Returning false lets the view handle the touch as usual.
	 */
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		DualUtil.hideKeyboard(activity);
		return false;
	}
}
