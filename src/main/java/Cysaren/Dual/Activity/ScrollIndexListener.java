package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Util.DualUtil;

import android.widget.AbsListView;

/**
 * Keeps the side letter bar in step with scrolling by showing the index letter of the first
 * visible contact's sortKey.
 */
final class ScrollIndexListener implements AbsListView.OnScrollListener {
	
	final DelGroupCntActivity activity;
    
    ScrollIndexListener(DelGroupCntActivity aActivity){
    	activity = aActivity;
    }
	
	@Override
	public final void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		// lastFirstVisible keeps the last first-visible position, so the letter bar updates only when
		// it changes.
		final int visibleIndex = activity.listView.getFirstVisiblePosition();
		
		if (visibleIndex != activity.lastFirstVisible) {
			activity.lastFirstVisible = visibleIndex;
			// listView positions are used directly as indices into contacts. Example: first
			// visible row 12 reads contacts.get(12) and passes its sortKey through
			// DualUtil.getIndexLetter.
			String firstChar = DualUtil.getIndexLetter(((Contact)activity.contacts.get(visibleIndex)).sortKey);
			activity.letterListView.setCurrentLetter(firstChar);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}

}
