/*
 * Posted when the contact ends up in no group. Unless the screen is finishing, it toasts
 * completion, closes the progress dialog and clears the group text.
 */
package Cysaren.Dual.Activity;

import android.widget.Toast;

final class GroupSetDoneRunnable implements Runnable {

	final GroupSetupTask task;
    
    GroupSetDoneRunnable(GroupSetupTask aTask){
    	task = aTask;
    }
	
	@Override
	public final void run() {
		if (!task.activity.isFinishing()) {
			Toast.makeText(CntViewActivity.currentContext, "群组设置完成!", Toast.LENGTH_SHORT).show();
			task.activity.dismissProgress();
			task.activity.groupText.setText("");
		}
	}
}
