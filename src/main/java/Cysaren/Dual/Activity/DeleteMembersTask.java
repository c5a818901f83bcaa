/*
 * Background task for the member-removal screen with two modes, picked by its first string
 * argument. "0" reloads the group's members from the contacts provider; any other value removes
 * the selected contacts from the group. Results reach the UI thread only as runnables posted to
 * activity.handler, and no post is made once the activity is finishing.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.ContactsProviderHelper;

import android.os.AsyncTask;

final class DeleteMembersTask extends AsyncTask {
	
	final DelGroupCntActivity activity;
    
    DeleteMembersTask(DelGroupCntActivity aActivity){
    	activity = aActivity;
    }

	@Override
	protected final Object doInBackground(Object... arg0) {
		return deleteOrRefresh((String[])arg0);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
	
	private String deleteOrRefresh(String... flag) {

		try {
			if (flag[0].equals("0")) {
				//从联系人数据库重新加载指定群组最新成员列表
				activity.filteredContacts = ContactsProviderHelper.loadContactsByGroup(
						activity, activity.groupId);
				
				if (!activity.isFinishing()) 
					activity.handler.post(new DeleteRefreshRunnable(this));
			} else {
				//删除指定群组中的成员
				if (ContactsProviderHelper.removeContactsFromGroupWithProgress(
						activity, activity.groupId, activity.selectedContacts,
						activity.handler)) {
					
					if (!activity.isFinishing()) 
						activity.handler.post(new DeleteDoneRunnable(this));

				} else {
					if (!activity.isFinishing()) 
						activity.handler.post(new DeleteFailedRunnable(this));
				}
			}
		} catch (Exception e) {
			// A missing flag, such as an empty argument array, or any provider error ends here and
			// is reported as a failed removal.
			e.printStackTrace();
			if (!activity.isFinishing()) 
				activity.handler.post(new DeleteFailedRunnable(this));
		}

		return null;
	}
}
