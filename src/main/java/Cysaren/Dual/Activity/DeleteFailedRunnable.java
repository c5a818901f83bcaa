package Cysaren.Dual.Activity;

/**
 * Posted when removal reports failure or the task throws; it closes the progress dialogs, shows a
 * toast and leaves the screen open.
 */
final class DeleteFailedRunnable implements Runnable {

	final DeleteMembersTask task;
    
    DeleteFailedRunnable(DeleteMembersTask aTask){
    	task = aTask;
    }
	
	@Override
	public final void run() {
		task.activity.dismissProgress();
		if (task.activity.removeProgressDialog != null) {
			task.activity.removeProgressDialog.dismiss();
		}
		task.activity.showToast("删除成员失败!");
	}
}
