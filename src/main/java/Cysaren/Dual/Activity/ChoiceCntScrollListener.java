/*
 * Keeps the side letter index in step with scrolling by showing the index letter of the first
 * visible contact's sortKey.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Util.DualUtil;

import android.widget.AbsListView;

final class ChoiceCntScrollListener implements AbsListView.OnScrollListener {
	final ChoiceCntActivity activity;

	ChoiceCntScrollListener(ChoiceCntActivity choicecnt) {
		activity = choicecnt;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		try {
			int position = activity.listView.getFirstVisiblePosition();
			// onScroll fires repeatedly for the same position, so caching firstVisiblePos means
			// the letter lookup runs only when the top row actually changes.
			if (position == activity.firstVisiblePos) {
				return;
			}
			activity.firstVisiblePos = position;
			String firstLetter = DualUtil.getIndexLetter(((Contact) activity.contacts.get(position)).sortKey);
			activity.letterListView.setCurrentLetter(firstLetter);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
