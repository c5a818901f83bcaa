/*
 * Hides the soft keyboard whenever the attached view is touched and returns false, so the view
 * still processes the touch.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;

import android.view.MotionEvent;
import android.view.View;

final class ValidateTouchListener implements View.OnTouchListener {
	final ValidateActivity activity;

	ValidateTouchListener(ValidateActivity validateActivity) {
		super();
		activity = validateActivity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		DualUtil.hideKeyboard(activity);
		return false;
	}
}
