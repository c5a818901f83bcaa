/*
 * Toggles a tapped contact in or out of the selection and keeps two parallel collections in step:
 * selectedIds holds rawContactId strings and selectedContacts holds the Contact objects. After
 * each change it refreshes the list highlight, the add button's count and the select-all label.
 */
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
			// position indexes the contacts list, which may be filtered, not allContacts.
			String contactId = ((Contact) activity.contacts.get(position)).rawContactId;
			if (activity.selectedIds.size() > 0) {
				for (int j = 0; j < activity.selectedIds.size(); j++) {
					if (((String) activity.selectedIds.get(j)).equals(contactId)) {
						isSelected = true;
						break;
					}
				}

			}
			if (isSelected) {
				// Both removals are by value: the id string is matched with equals, and the
				// Contact goes through List.remove(Object), which relies on Contact's equals.
				activity.selectedIds.remove(contactId);
				activity.selectedContacts.remove(activity.contacts.get(position));
				activity.adapter.notifyDataSetChanged();
				activity.addButton.setText("添加 (" + activity.selectedContacts.size() + ")");
				// The label compares against allContacts, so with 5 of 5 contacts selected it
				// shows 反选 even while a filter shows fewer rows.
				if (activity.selectedContacts.size() == activity.allContacts.size()) {
					activity.selectAllButton.setText("反选");
				} else {
					activity.selectAllButton.setText("全选");
				}
			} else {
				activity.selectedIds.add(contactId);
				activity.selectedContacts.add((Contact) activity.contacts.get(position));
				activity.addButton.setText("添加 (" + activity.selectedContacts.size() + ")");
				if (activity.selectedContacts.size() == activity.allContacts.size()) {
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
