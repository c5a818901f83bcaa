/*
 * Runs on the thread of the handler it is posted to. Unless the activity is finishing, it shows a
 * failure toast through CntViewActivity.currentContext and hides task.activity's progress.
 */
package Cysaren.Dual.Activity;

import android.widget.Toast;

/**
 * Posted when a save fails or the task throws; it closes progress and leaves the group text as it was.
 */
final class GroupSetFailedRunnable implements Runnable {

	final GroupSetupTask task;

	GroupSetFailedRunnable(GroupSetupTask aTask){
		task = aTask;
	}

	@Override
	public final void run() {
		if (!task.activity.isFinishing()) {
			Toast.makeText(CntViewActivity.currentContext, "群组设置失败!", Toast.LENGTH_SHORT).show();
			task.activity.dismissProgress();
		}
	}
}
