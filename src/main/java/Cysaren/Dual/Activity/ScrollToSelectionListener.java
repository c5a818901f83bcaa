/*
 * Receives a letter through StringCallback and scrolls the contact list to the position stored for
 * that letter in letterIndex. Letters with no entry are ignored, and any exception is only
 * printed.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Ext.StringCallback;

final class ScrollToSelectionListener implements StringCallback {
	final AddGroupCntActivity activity;

	private ScrollToSelectionListener(AddGroupCntActivity addGroupCntActivity) {
		super();
		activity = addGroupCntActivity;
	}

	ScrollToSelectionListener(AddGroupCntActivity addGroupCntActivity, byte unused) {
		this(addGroupCntActivity);
	}

	public final void onResult(String letter) {
		try {
			int position;
			if(activity.letterIndex.get(letter) != null) {
				position = (Integer) activity.letterIndex.get(letter);
				activity.contactList.setSelection(position);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
