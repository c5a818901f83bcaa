/*
 * Loads contacts and groups, or call records, through their managers on a background thread,
 * choosing by the mode given at construction.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.CallLogManager;
import Cysaren.Dual.Util.ContactManager;

import android.os.AsyncTask;

final class BootLoadTask extends AsyncTask {
	final BootActivity activity;
	private int mode;

	public BootLoadTask(BootActivity bootActivity, int taskMode) {
		super();
		mode = 0;
		activity = bootActivity;
		mode = taskMode;
	}

	private String loadData() {
		try {
			// Mode 100 loads contacts and then groups, mode 101 loads call records, and any other
			// mode loads nothing.
			if(mode == 100) {
				ContactManager manager = ContactManager.getInstance(activity);
				manager.getContacts(true);
				manager.getGroups(true);
			}
			else if(mode == 101) {
				CallLogManager.getInstance(activity).getRecords(true);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	protected final Object doInBackground(Object[] params) {
		return this.loadData();
	}
}
