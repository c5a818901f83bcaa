/*
 * Runnable that clears the activity's progress indicator and redraws its list without changing any
 * data.
 */
package Cysaren.Dual.Activity;

final class RefreshTask implements Runnable {
	
	final LoadRecordsTask owner;
	
	RefreshTask(LoadRecordsTask task) {
		
		this.owner = task;
	}

	@Override
	public final void run() {
		
		this.owner.activity.dismissProgress();
		this.owner.activity.refreshList();
	}
}
