/*
 * Posted when the chosen groups were added. Unless the screen is finishing, it toasts completion,
 * closes the progress dialog and shows groupNamesText, the chosen names joined by ";".
 */
package Cysaren.Dual.Activity;

import android.widget.Toast;

final class GroupSetDoneTextRunnable implements Runnable {

	final GroupSetupTask task;
    
    GroupSetDoneTextRunnable(GroupSetupTask aTask){
    	task = aTask;
    }
	
	@Override
	public final void run() {
		if (!task.activity.isFinishing()) {
			Toast.makeText(CntViewActivity.currentContext, "群组设置完成!", Toast.LENGTH_SHORT).show();
			task.activity.dismissProgress();
			task.activity.groupText.setText(task.activity.groupNamesText);
		}
	}
}
