/*
 * Jumps the contact list to a tapped index letter by looking the letter up in activity.indexMap
 * and scrolling listView to the stored position.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Ext.StringCallback;

final class ChoiceCntLetterListener implements StringCallback {
	final ChoiceCntActivity activity;

	private ChoiceCntLetterListener(ChoiceCntActivity choicecnt) {
		activity = choicecnt;
	}

	ChoiceCntLetterListener(ChoiceCntActivity choicecnt, byte b) {
		this(choicecnt);
	}

	/**
	 * 根据字符选取列表索引
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(String letter) {
		try {
			// A letter with no entry in indexMap is ignored, and the list stays where it is.
			if (activity.indexMap.get(letter) != null) {
				int pos = ((Integer) activity.indexMap.get(letter)).intValue();
				activity.listView.setSelection(pos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
