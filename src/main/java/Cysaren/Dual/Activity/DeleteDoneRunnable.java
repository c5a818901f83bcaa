/*
 * Runs on the UI thread after a successful removal. It closes the removal progress dialog if there
 * is one and toasts success. It then returns selectedContacts to the caller as the "Contactlist"
 * extra with RESULT_OK and finishes the screen.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.content.Intent;

final class DeleteDoneRunnable implements Runnable {

	final DeleteMembersTask task;
    
    DeleteDoneRunnable(DeleteMembersTask aTask){
    	task = aTask;
    }
	
	@Override
	public final void run() {
		//删除成功，返回已删除的成员列表
		if (task.activity.removeProgressDialog != null) {
			task.activity.removeProgressDialog.dismiss();
		}
		task.activity.showToast("删除成员成功!");
		Intent intent = new Intent();
		intent.putExtra(
				"Contactlist", 
				task.activity.selectedContacts);
		task.activity.setResult(
				Activity.RESULT_OK, 
				intent);
		task.activity.finish();
	}
}
