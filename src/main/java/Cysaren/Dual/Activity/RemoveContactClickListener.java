/*
 * Removes one contact from the selection when its row's delete button is pressed, then refreshes
 * the add-count label, the select-all label and the import list.
 */
package Cysaren.Dual.Activity;

import android.view.View;

final class RemoveContactClickListener implements View.OnClickListener {
	final SelectedContactAdapter adapter;
	private final int position;
	private final String contact;

	RemoveContactClickListener(SelectedContactAdapter listAdapter, int itemPosition, String contactId) {
		super();
		adapter = listAdapter;
		position = itemPosition;
		contact = contactId;
	}

	public final void onClick(View view) {
		// The entry is found by the position captured when the row was bound, so that position
		// must still match the list, while selectedNames is keyed by the raw contact id.
		adapter.activity.selectedContacts.remove(adapter.activity.selectedContacts.get(position));
		adapter.activity.selectedNames.remove(contact);
		adapter.activity.addButton.setText("添加 (" + adapter.activity.selectedContacts.size() + ")");
		// The select-all button reads "反选" only when every contact is selected.
		if(adapter.activity.selectedContacts.size() == adapter.activity.allContacts.size()) {
			adapter.activity.selectAllButton.setText("反选");
		}
		else {
		adapter.activity.selectAllButton.setText("全选");
		}

		adapter.activity.importAdapter.notifyDataSetChanged();
	}
}
