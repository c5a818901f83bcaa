/*
 * Keeps the letter bar in step with scrolling by showing the index letter of the first visible
 * contact.
 */
package Cysaren.Dual.fragment;

import Cysaren.Dual.Util.ContactSummary;
import Cysaren.Dual.Util.DualUtil;

import android.widget.AbsListView;

final class LetterScrollListener implements AbsListView.OnScrollListener {
    final ContactListFragment fragment;
    
    LetterScrollListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        int curPos = fragment.listView.getFirstVisiblePosition();

        // Acts only when the first visible row changes, so repeated onScroll calls within one row
        // do nothing; for example, scrolling from row 0 to row 4 sets the bar to row 4's letter
        // once.
        if (curPos != fragment.firstVisiblePos) {
            fragment.firstVisiblePos = curPos;
            String index = DualUtil.getIndexLetter(((ContactSummary)fragment.contacts.get(curPos)).sortKey);
            fragment.letterIndexView.setCurrentLetter(index);
        }
    }

}
