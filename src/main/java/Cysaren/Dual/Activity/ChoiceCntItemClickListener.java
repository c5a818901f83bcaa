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
	public final void onItemClick(AdapterView parent, View view, int position, long id) {

		try {
			boolean isSelected = false;
			String contactId = ((Contact) activity.contacts.get(position)).rawContactId;
			if (activity.selectedNames.size() > 0) {
				for (int j = 0; j < activity.selectedNames.size(); j++) {
					if (((String) activity.selectedNames.get(j)).equals(contactId)) {
						isSelected = true;
						break;
					}
				}

			}
			if (isSelected) {
				activity.selectedNames.remove(contactId);
				activity.selectedContacts.remove(activity.contacts.get(position));
				activity.adapter.notifyDataSetChanged();
				activity.addButton.setText("添加 (" + activity.selectedContacts.size() + ")");
				if (activity.selectedContacts.size() == activity.visibleContacts.size()) {
					activity.selectAllButton.setText("反选");
				} else {
					activity.selectAllButton.setText("全选");
				}
			} else {
				activity.selectedNames.add(contactId);
				activity.selectedContacts.add((Contact) activity.contacts.get(position));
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
