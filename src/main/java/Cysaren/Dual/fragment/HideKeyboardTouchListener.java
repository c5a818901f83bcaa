/*
 * Hides the soft keyboard on any touch of the contact list and returns false, so the list still
 * handles the touch for scrolling and clicks.
 */
package Cysaren.Dual.fragment;

import Cysaren.Dual.Util.DualUtil;

import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener implements View.OnTouchListener {
	final ContactListFragment fragment;
	HideKeyboardTouchListener(ContactListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		DualUtil.hideKeyboard(fragment.getActivity());
		return false;
	}
}
