/*
 * Listens to the record list's scrolling, but both callbacks are empty, so scrolling changes
 * nothing here.
 */
package Cysaren.Dual.Activity;

import android.widget.AbsListView;

final class RecordScrollListener implements AbsListView.OnScrollListener {
	final RecordActivity activity;

	RecordScrollListener(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}

	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
	}
}
