/*
 * Watches the search box of DelGroupCntActivity and enables or disables activity.selectAllButton
 * on every change; the before- and after-change callbacks are empty.
 */
package Cysaren.Dual.Activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps select-all disabled while the search box holds text.
 */
final class DelGroupCntTextWatcher implements TextWatcher {

	final DelGroupCntActivity activity;
    
    DelGroupCntTextWatcher(DelGroupCntActivity aActivity){
    	activity = aActivity;
    }
	
	@Override
	public final void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// The text is trimmed, so input of only spaces counts as empty and leaves select-all
		// enabled.
		String s = arg0.toString().trim();
		// For example, typing "a" disables select-all, and clearing the box enables it again.
		if (s.length() > 0) {
			activity.selectAllButton.setEnabled(false);
		} else {
			activity.selectAllButton.setEnabled(true);
		}
	}

}
