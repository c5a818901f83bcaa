/*
 * Reports that the member already exists: if the activity is still open, it closes the progress
 * dialog and shows a toast, and the screen stays open.
 */
package Cysaren.Dual.Activity;

final class MemberExistsRunnable implements Runnable {
	final AddGroupCntTask task;

	MemberExistsRunnable(AddGroupCntTask loadTask) {
		super();
		task = loadTask;
	}

	public final void run() {
		if(!task.activity.isFinishing()) {
			if(task.activity.addProgressDialog != null) {
				task.activity.addProgressDialog.dismiss();
				task.activity.releaseProgressDialog();
			}

			task.activity.showToast("该成员已经存在！");
		}

	}
}
