/*
 * Touch handler that hides the activity's grid view and the soft keyboard on any touch.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;

import android.view.MotionEvent;
import android.view.View;

final class TouchHideListener implements View.OnTouchListener {
	
	final RecordDetailActivity owner;

	TouchHideListener(RecordDetailActivity activity) {
		
		this.owner = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		
		try {
			
			owner.gridView.setVisibility(View.GONE);
			
			// 隐藏输入键盘
			DualUtil.hideKeyboard(owner);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		// Returning false leaves the touch unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
