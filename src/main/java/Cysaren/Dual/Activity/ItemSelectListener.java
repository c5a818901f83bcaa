package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import Cysaren.Dual.Bean.Contact;

import android.view.View;
import android.widget.AdapterView;

/**
 * Toggles a contact's selection, keyed by rawContactId, when its row in the member list is tapped.
 * selectedIds holds the ids and selectedContacts holds the Contact objects. Both are changed
 * together with the remove-count label, the select-all label and the list.
 */
final class ItemSelectListener implements AdapterView.OnItemClickListener {
	
	final DelGroupCntActivity activity;
    
    ItemSelectListener(DelGroupCntActivity aActivity){
    	activity = aActivity;
    }

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		try {
			String id = ((Contact)activity.contacts.get(arg2)).rawContactId;
			boolean contains = false;

			// A linear scan with equals, so tapping a contact that is already selected deselects
			// it.
			if (activity.selectedIds.size() > 0) {
				for (int i = 0; i < activity.selectedIds.size(); i++) {
					if (((String)activity.selectedIds.get(i)).equals(id)) {
						contains = true;
						break;
					}
				}
			}
			
			if (contains) {
				activity.selectedIds.remove(id);
				activity.selectedContacts.remove(activity.contacts.get(arg2));
				activity.adapter.notifyDataSetChanged();
				activity.removeButton.setText("移除 (" + activity.selectedContacts.size() + ")");
				// The label reads 反选 only when every contact in allContacts is selected; otherwise
				// it reads 全选.
				if (activity.selectedContacts.size() == activity.allContacts.size()) {
					activity.selectAllButton.setText("反选");
				} else {
					activity.selectAllButton.setText("全选");
				}
			} else {
				activity.selectedIds.add(id);
				activity.selectedContacts.add((Contact)activity.contacts.get(arg2));
				activity.removeButton.setText("移除 (" + activity.selectedContacts.size() + ")");
				if (activity.selectedContacts.size() == activity.allContacts.size()) {
					activity.selectAllButton.setText("反选");
				} else {
					activity.selectAllButton.setText("全选");
				}
				activity.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Errors, such as a position past the end of contacts, are printed and logged through
			// StdLog, and the tap is ignored.
			e.printStackTrace();
			StdLog.error(e);
		}
	}

}
