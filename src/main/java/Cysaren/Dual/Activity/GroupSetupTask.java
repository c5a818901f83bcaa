/*
 * Loads a contact's group memberships or saves a new set of them off the UI thread; a null choices
 * array selects loading and a non-null one selects saving. Loading fills rawContactId,
 * loadedPhones, groups, groupNamesText and allGroups on CntViewActivity. Saving rewrites the
 * contact's memberships in the provider and the groups field. Both paths share state only through
 * those activity fields and report back by posting runnables to activity.handler.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Bean.GroupBean;
import Cysaren.Dual.Util.ContactManager;
import Cysaren.Dual.Util.ContactsProviderHelper;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * 
 * 设置联系人所在群组的异步任务 
 *
 */
final class GroupSetupTask extends AsyncTask {
	
	final CntViewActivity activity;
	/**
	 * Holds one flag per entry of allGroups, matched by index; null means load mode.
	 */
	private boolean[] checked = null;
	
	public GroupSetupTask(CntViewActivity aActivity, boolean[] choices) {
		activity = aActivity;
		checked = choices;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		
		try {
			if (!activity.isFinishing()) {
				if (checked != null) { //设置所在群组
					// This dialog is opened here; the done and load runnables close it later with
					// dismissProgress.
					activity.showProgress("正在设置联系人群组...");
				} else { //加载默认
					activity.showProgress("正在加载...");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return loadOrSave();
	}
	
	/**
	 * Runs off the UI thread, so every UI change goes through activity.handler. It always returns
	 * null; a failed save or an exception posts GroupSetFailedRunnable.
	 */
	private String loadOrSave() {

		try {
			if (!activity.isFinishing()) {
				if (checked != null) {
					ArrayList<GroupBean> groupAdd = new ArrayList<GroupBean>();

					if (activity.allGroups.size() > 0) {
						activity.groupNamesText = "";
						// checked must be at least as long as allGroups, or the index error is
						// caught and reported as a failure. Example: groups A, B, C with checked
						// {true, false, true} give groupAdd [A, C] and groupNamesText "A;C".
						for (int i = 0; i < activity.allGroups.size(); i++) {
							String title = ((GroupBean) activity.allGroups.get(i)).name;

							//哪些群组被选中，拷贝到groupAdd列表；groupNamesText保存被选中的群组列表
							if (checked[i]) {
								groupAdd.add((GroupBean) activity.allGroups.get(i));
								if (activity.groupNamesText.length() <= 0)
									activity.groupNamesText = title;
								else
									activity.groupNamesText += (";" + title);
							}
						}
					}

					//移除指定联系人的所有群组
					if (ContactsProviderHelper.removeGroupsFromContact(
							CntViewActivity.currentContext, activity.rawContactId, activity.allGroups)) {
						// All groups are removed first and then only the chosen ones are added.
						if (groupAdd.size() > 0) { //为指定联系人添加群组
							if (ContactsProviderHelper.addGroupsToContact(
									CntViewActivity.currentContext, activity.rawContactId,
									groupAdd)) {
								// groups is replaced only after the provider add succeeds, so a
								// failed add leaves the previous list in the field.
								activity.groups = groupAdd;
								
								activity.handler.post(new GroupSetDoneTextRunnable(GroupSetupTask.this));
	
							} else {
								activity.handler.post(new GroupSetFailedRunnable(GroupSetupTask.this));
							}
						} else { //在操作点没有为联系人设置群组
							// With no group checked, groups becomes the empty list and
							// GroupSetDoneRunnable clears the text.
							activity.groups = groupAdd;
							activity.handler.post(new GroupSetDoneRunnable(GroupSetupTask.this));
						}
					} else {
						activity.handler.post(new GroupSetFailedRunnable(GroupSetupTask.this));
					}
					
				} else { //数据加载
					ContactManager manager = ContactManager
							.getInstance(CntViewActivity.currentContext);

					// The contact detail is fetched only while loadedPhones is empty, and
					// rawContactId is taken from it.
					if (activity.loadedPhones == null
							|| activity.loadedPhones.size() <= 0) {
						Contact contact = manager
								.getContactDetail(activity.contactId);

						activity.rawContactId = contact.rawContactId;
						activity.loadedPhones = contact.phoneList;
					}

					//载入指定联系人所在的指定群组列表
					// Read from the provider, as group member changes do not refresh the cache.
					activity.groups = ContactsProviderHelper
							.loadGroupsOfContact(CntViewActivity.currentContext,
									activity.rawContactId);

					//将联系人的群组列表生成字符串记录，用于在ui界面显示
					activity.groupNamesText = "";
					// Uses the same ";" join as the save path; a contact in no group leaves
					// groupNamesText empty.
					if (activity.groups != null && activity.groups.size() > 0)
						for (int i = 0; i < activity.groups.size(); i++) {
							String title = ((GroupBean) activity.groups.get(i)).name;
							if (activity.groupNamesText.length() <= 0)
								activity.groupNamesText = title;
							else
								activity.groupNamesText += (";" + title);
						}
					
					//载入所有群组列表
					activity.allGroups = manager.getGroups(false); 
					
					//如果没有载入成功，则再载
					if (activity.allGroups.size() <= 0) 
						activity.allGroups = manager.getGroups(true);

					// The UI update is posted before updateContact runs, so the screen does not
					// wait for the cache update.
					if (!activity.isFinishing())
						activity.handler.post(new ContactLoadDoneRunnable(GroupSetupTask.this));
					
					//更新联系人群组信息
					manager.updateContact(activity.contactId,
							activity.rawContactId, activity.phones,
							activity.groups);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.post(new GroupSetFailedRunnable(GroupSetupTask.this));
		}

		return null;
	}    
}
