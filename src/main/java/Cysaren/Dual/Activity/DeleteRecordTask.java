package Cysaren.Dual.Activity;

final class DeleteRecordTask implements Runnable {
	
	final LoadRecordsTask owner;
	
	private final boolean confirmed;
	
	private final boolean allowed;

	DeleteRecordTask(LoadRecordsTask task, boolean confirmed, boolean allowed) {
		
		this.owner = task;
		this.confirmed = confirmed;
		this.allowed = allowed;
	}

	@Override
	public final void run() {
		
		owner.activity.dismissProgress();
		
		if ((this.confirmed) && (this.allowed)) {
			
			owner.activity.showToast("删除"+this.owner.number + "通信记录记录成功！");
			owner.activity.allRecords.remove(owner.activity.records.remove(this.owner.index));
			owner.activity.refreshList();
		} else {
			
			owner.activity.showToast("删除"+this.owner.number + "通信记录记录失败！");
		}
	}
}
