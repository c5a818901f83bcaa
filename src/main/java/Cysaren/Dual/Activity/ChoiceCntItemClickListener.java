package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import Cysaren.Dual.Bean.Contact;

import android.view.View;
import android.widget.AdapterView;

final class ChoiceCntItemClickListener implements AdapterView.OnItemClickListener {
	final ChoiceCntActivity activity;

	ChoiceCntItemClickListener(ChoiceCntActivity choicecnt) {
		activity = choicecnt;
	}

	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {

		try {
			boolean flag = false;
			String contactId = ((Contact) activity.contacts.get(arg2)).rawContactId;
			if (activity.selectedNames.size() > 0) {
				for (int j = 0; j < activity.selectedNames.size(); j++) {
					if (((String) activity.selectedNames.get(j)).equals(contactId)) {
						flag = true;
						break;
					}
				}

			}
			if (flag) {
				activity.selectedNames.remove(contactId);
				activity.selectedContacts.remove(activity.contacts.get(arg2));
				activity.adapter.notifyDataSetChanged();
				activity.addButton.setText("添加 (" + activity.selectedContacts.size() + ")");
				if (activity.selectedContacts.size() == activity.visibleContacts.size()) {
					activity.selectAllButton.setText("反选");
				} else {
					activity.selectAllButton.setText("全选");
				}
			} else {
				activity.selectedNames.add(contactId);
				activity.selectedContacts.add((Contact) activity.contacts.get(arg2));
				activity.addButton.setText("添加 (" + activity.selectedContacts.size() + ")");
				if (activity.selectedContacts.size() == activity.visibleContacts.size()) {
					activity.selectAllButton.setText("反选");
				} else {
					activity.selectAllButton.setText("全选");
				}
				activity.adapter.notifyDataSetChanged();

			}
		} catch (Exception e) {
			e.printStackTrace();
			StdLog.error(e);
		}
	}
}
