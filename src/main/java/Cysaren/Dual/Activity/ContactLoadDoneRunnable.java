package Cysaren.Dual.Activity;

import java.util.ArrayList;

/**
 * Posted after loading; unlike the save runnables, it has no isFinishing check.
 */
final class ContactLoadDoneRunnable implements Runnable {

	final GroupSetupTask task;
    
    ContactLoadDoneRunnable(GroupSetupTask aTask){
    	task = aTask;
    }
	
	@Override
	public final void run() {
		task.activity.dismissProgress();
		// This is a shallow copy, so adding or removing entries in phones leaves loadedPhones as
		// it is.
		task.activity.phones = (ArrayList)task.activity.loadedPhones.clone();
		task.activity.groupText.setText(task.activity.groupNamesText);
		task.activity.editButton.setEnabled(true);
		task.activity.layout.setEnabled(true);
		task.activity.adapter.notifyDataSetChanged();
	}
}
