/*
 * Runs the add-to-group screen's background work, with the mode fixed at construction choosing
 * what to do. In mode 100 it fills activity.allContacts, then on the UI thread copies it into
 * filteredContacts, hides the progress dialog and refreshes the list. In mode 101 it reads the
 * group's current members and passes them, with activity.selectedContacts and the handler, to
 * ContactsProviderHelper.addContactsToGroup. It then reports the outcome by posting a Runnable to
 * activity.handler. onPreExecute shows the progress UI that matches the mode.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.ContactManager;
import Cysaren.Dual.Util.ContactsProviderHelper;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Mode 100 loads all contacts. Mode 101 adds selectedContacts to groupId and posts the outcome to
 * the handler.
 */
final class AddGroupCntTask extends AsyncTask {
	final AddGroupCntActivity activity;
	/**
	 * Starts at zero and is then set from the constructor; any value other than 100 or 101 makes
	 * every step a no-op.
	 */
	private int mode;

	public AddGroupCntTask(AddGroupCntActivity addGroupCntActivity, int taskMode) {
		super();
		mode = 0;
		activity = addGroupCntActivity;
		mode = taskMode;
	}

	private String loadContacts() {
		try {
			if(mode==100) {
				ContactManager manager = ContactManager.getInstance(activity);
				activity.allContacts = manager.getContacts(false);
				// If the first load returns nothing, the load is repeated with true.
				if(activity.allContacts.size() <= 0) {
					activity.allContacts = manager.getContacts(true);
				}
			}
			else if(mode==101) {
				ArrayList currentContacts = new ArrayList();
				currentContacts = ContactsProviderHelper.loadContactsByGroup(activity, activity.groupId);
				// This runs on the worker thread, so the outcome reaches the UI only through the
				// Runnables posted to the handler.
				ArrayList addedContacts = ContactsProviderHelper.addContactsToGroup(activity, activity.groupId,  activity.selectedContacts, currentContacts, activity.handler);
				// A null or empty result means nobody new was added, and it is reported as an
				// existing member.
				if((addedContacts != null) && (addedContacts.size() > 0)) {
					activity.handler.post(new MemberAddedRunnable(this, addedContacts));
				}
				else {
					activity.handler.post(new MemberExistsRunnable(this));
				}
			}

		}
		catch(Exception e) {
			// A failure in either mode is only logged; in mode 101 no Runnable is then posted, so
			// the user sees no outcome.
			e.printStackTrace();
		}

		// Always returns null; results travel through activity fields and handler posts.
		return null;
	}

	protected final Object doInBackground(Object[] params) {
		return this.loadContacts();
	}

	protected final void onPostExecute(Object result) {
		// result is always null here, so the String cast cannot fail.
		super.onPostExecute(((String)result));
		// Mode 101 does nothing here because its UI updates arrive through the handler. Nothing is
		// touched once the activity is finishing.
		if((!activity.isFinishing()) && (mode==100)) {
		// The shallow copy means removing items from filteredContacts leaves allContacts
		// unchanged.
		activity.filteredContacts = ((ArrayList)activity.allContacts.clone());
		activity.dismissProgress();
		activity.refreshList();
		}

	}

	protected final void onPreExecute() {
		super.onPreExecute();
		if((!activity.isFinishing()) ) {
			if(mode==101)
			{
				activity.showAddProgress();
			}
			else if(mode==100) {
				// Mode 100 shows a progress message, while mode 101 uses the activity's separate
				// add-progress UI.
				activity.showProgress("正在获取群组成员...");
			}
		}
	}
}
