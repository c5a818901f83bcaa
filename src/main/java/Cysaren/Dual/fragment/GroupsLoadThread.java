/*
 * Runs the group query off the UI thread and counts each group's members with one provider call
 * per group. It stores copies carrying those counts in groupItems and always posts
 * GroupAdapterSetupRunnable, which skips empty results.
 */
package Cysaren.Dual.fragment;

import Cysaren.Dual.Bean.GroupBean;
import Cysaren.Dual.Util.ContactManager;
import Cysaren.Dual.Util.ContactsProviderHelper;

final class GroupsLoadThread extends Thread {
	
	final GroupListFragment fragment;
	
	GroupsLoadThread(GroupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		
		super.run();
		
		try {

			ContactManager contactManager = ContactManager.getInstance(fragment.getActivity());
			fragment.groups = contactManager.getGroups(false);

			if (fragment.groups.size() > 0) {
				
				for (int i = 0; i < fragment.groups.size(); i++) {
					
					String groupId = ((GroupBean)fragment.groups.get(i)).id;
					String groupName = ((GroupBean)fragment.groups.get(i)).name;
					// Member counting happens here on the background thread because it costs one
					// query per group.
					int count = ContactsProviderHelper.countGroupMembers(fragment.getActivity(), groupId);
					
					GroupBean newBean = new GroupBean();
					newBean.id = groupId;
					newBean.name = groupName;
					newBean.count = count;
					
					fragment.groupItems.add(newBean);
				}
			}
			
			fragment.handler.post(new GroupAdapterSetupRunnable(this));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
