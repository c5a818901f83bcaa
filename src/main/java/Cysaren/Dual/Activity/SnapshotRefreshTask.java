/*
 * Runnable that clears progress, replaces records with a fresh shallow copy of allRecords, and
 * redraws the list.
 */
package Cysaren.Dual.Activity;

import java.util.ArrayList;

final class SnapshotRefreshTask implements Runnable {
	
	final LoadRecordsTask owner;
	
	SnapshotRefreshTask(LoadRecordsTask task) {
		
		this.owner = task;
	}

	@Override
	public final void run() {
		
		this.owner.activity.dismissProgress();
		this.owner.activity.records = (ArrayList) this.owner.activity.allRecords.clone();
		this.owner.activity.refreshList();
	}
}
