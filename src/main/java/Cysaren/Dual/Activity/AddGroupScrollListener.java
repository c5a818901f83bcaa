/*
 * Shows the index letter of the first visible contact in the letter bar while the contact list
 * scrolls. It looks that row up in the activity's filtered list, so the list view and
 * filteredContacts must share positions.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Util.DualUtil;

import android.widget.AbsListView;

final class AddGroupScrollListener implements AbsListView.OnScrollListener {
	final AddGroupCntActivity activity;

	AddGroupScrollListener(AddGroupCntActivity addGroupCntActivity) {
		this.activity = addGroupCntActivity;
	}

	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		try {
			int index = this.activity.contactList.getFirstVisiblePosition();
			// lastFirstVisible holds the last first-visible position, so the letter is reset only when that
			// position changes.
			if (index != this.activity.lastFirstVisible) {
				this.activity.lastFirstVisible = index;
				String letter = DualUtil.getIndexLetter(((Contact) this.activity.filteredContacts
						.get(index)).sortKey);
				this.activity.letterListView.setCurrentLetter(letter);
			}
		} catch (Exception e) {
			// Any exception from the lookup is printed, and scrolling carries on.
			e.printStackTrace();
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
	}
}
