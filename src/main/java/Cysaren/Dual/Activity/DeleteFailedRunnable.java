package Cysaren.Dual.Activity;

/**
 * Posted when removal reports failure; it only shows a toast and leaves the screen open.
 */
final class DeleteFailedRunnable implements Runnable {

	final DeleteMembersTask task;
    
    DeleteFailedRunnable(DeleteMembersTask aTask){
    	task = aTask;
    }
	
	@Override
	public final void run() {
		task.activity.showToast("删除成员失败!");
	}
}
