/*
 * Jumps the member list to the first row of the letter picked on the index bar, using the
 * letter-to-position map letterIndex. Letters with no entry leave the list where it is.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Ext.StringCallback;

final class LetterScrollListener implements StringCallback {

	final DelGroupCntActivity activity;
    
    LetterScrollListener(DelGroupCntActivity aActivity){
    	activity = aActivity;
    }

	@Override
	public final void onResult(String character) {

		if (activity.letterIndex.get(character) != null) {
			int position = ((Integer)activity.letterIndex.get(character)).intValue();
			activity.listView.setSelection(position);
		}
	}

}
