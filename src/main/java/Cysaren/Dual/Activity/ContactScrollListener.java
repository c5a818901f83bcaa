/*
 * Keeps letterListView's current letter in step with the contact at the top of the list during
 * scrolling.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Util.DualUtil;

import android.widget.AbsListView;

/**
 * 联系人列表滚动监听器
 */
final class ContactScrollListener implements AbsListView.OnScrollListener {
    final CntActivity activity;

    ContactScrollListener(CntActivity contactsActivity) {
        this.activity = contactsActivity;
    }

    @Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // The position is read from contactListView itself, not from the firstVisibleItem
            // argument.
            int firstVisiblePosition = this.activity.contactListView.getFirstVisiblePosition();
            // lastFirstVisible holds the last top row, so the letter lookup is skipped while that row
            // stays the same.
            if (firstVisiblePosition != this.activity.lastFirstVisible) {
                // lastFirstVisible is updated before the lookup. If the lookup throws, for example
                // because visibleContacts is empty, that row is not tried again until the top row
                // changes.
                this.activity.lastFirstVisible = firstVisiblePosition;
                String letter = DualUtil.getIndexLetter(((Contact) this.activity.visibleContacts.get(firstVisiblePosition)).sortKey);
                this.activity.letterListView.setCurrentLetter(letter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
