/*
 * Hides the soft keyboard on any touch and returns false, so the touched view still handles the
 * event as usual.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;

import android.view.MotionEvent;
import android.view.View;

final class TouchHideKeyboardListener implements View.OnTouchListener {

	final DelGroupCntActivity activity;
    
    TouchHideKeyboardListener(DelGroupCntActivity aActivity){
    	activity = aActivity;
    }

	@Override
	public final boolean onTouch(View arg0, MotionEvent arg1) {
        DualUtil.hideKeyboard(activity);
		return false;
	}

}
