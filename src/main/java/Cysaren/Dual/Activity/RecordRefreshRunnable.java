/*
 * A Runnable whose only step is the record activity's refreshList.
 */
package Cysaren.Dual.Activity;

final class RecordRefreshRunnable implements Runnable {
	final RecordActivity activity;

	RecordRefreshRunnable(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}

	@Override
	public final void run() {
		this.activity.refreshList();
	}
}
