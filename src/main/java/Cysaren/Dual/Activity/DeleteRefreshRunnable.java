/*
 * Applies a finished reload on the UI thread. It closes the progress dialog, copies
 * filteredContacts into contacts and redraws the list.
 */
package Cysaren.Dual.Activity;

import java.util.ArrayList;

final class DeleteRefreshRunnable implements Runnable {

	final DeleteMembersTask task;
    
    DeleteRefreshRunnable(DeleteMembersTask aTask){
    	task = aTask;
    }
	
	@Override
	public final void run() {
		//刷新UI界面群成员列表
		task.activity.dismissProgress();
		task.activity.contacts = (ArrayList)task.activity.filteredContacts.clone();
		DelGroupCntActivity.refreshList(task.activity);
	}
}
