/*
 * Runnable run after a delete attempt: it clears the progress indicator and reports the outcome.
 * It drops the record only when both the call and SMS deletions succeeded.
 */
package Cysaren.Dual.Activity;

final class DeleteRecordTask implements Runnable {
	
	final LoadRecordsTask owner;
	
	private final boolean callDeleted;
	
	private final boolean smsDeleted;

	DeleteRecordTask(LoadRecordsTask task, boolean callDeleted, boolean smsDeleted) {
		
		this.owner = task;
		this.callDeleted = callDeleted;
		this.smsDeleted = smsDeleted;
	}

	@Override
	public final void run() {
		
		owner.activity.dismissProgress();
		
		if ((this.callDeleted) && (this.smsDeleted)) {
			
			owner.activity.showToast("删除"+this.owner.number + "通信记录记录成功！");
			// records.remove(index) returns the removed entry, which is then removed from
			// allRecords by equality, so index must point into records.
			owner.activity.allRecords.remove(owner.activity.records.remove(this.owner.index));
			owner.activity.refreshList();
		} else {
			
			owner.activity.showToast("删除"+this.owner.number + "通信记录记录失败！");
		}
	}
}
