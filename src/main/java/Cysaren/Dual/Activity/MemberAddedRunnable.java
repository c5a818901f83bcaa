/*
 * Finishes a successful member add: unless the activity is closing, it dismisses and releases the
 * progress dialog, shows a toast, and returns the added contacts under the "Contactlist" extra
 * with RESULT_OK before finishing.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

final class MemberAddedRunnable implements Runnable {
	final AddGroupCntTask task;
	private final ArrayList contacts;

	MemberAddedRunnable(AddGroupCntTask loadTask, ArrayList addedContacts) {
		super();
		task = loadTask;
		contacts = addedContacts;
	}

	public final void run() {
		if(!task.activity.isFinishing()) {
			if(task.activity.addProgressDialog != null) {
				task.activity.addProgressDialog.dismiss();
				task.activity.releaseProgressDialog();
			}

			task.activity.showToast("添加成员成功");
			Intent data = new Intent();
			data.putExtra("Contactlist", contacts);
			task.activity.setResult(Activity.RESULT_OK, data);
			task.activity.finish();
		}
	}
}
