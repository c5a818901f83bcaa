/*
 * Removes one contact from the selection when its delete button in the selected-contacts list is
 * tapped. It then updates the remove-count label, the select-all label and importAdapter.
 */
package Cysaren.Dual.Activity;

import android.view.View;

final class DeleteItemListener implements View.OnClickListener {

	final SelectedListAdapter adapter;
    
    DeleteItemListener(SelectedListAdapter aAdapter, int p, String n){
    	adapter = aAdapter;
    	position = p;
    	name = n;
    }
    
    private final int position;
    private final String name;

	@Override
	public final void onClick(View v) {
		adapter.activity.selectedContacts.remove(adapter.activity.selectedContacts.get(position));
        adapter.activity.selectedIds.remove(name);
        
        adapter.activity.removeButton.setText("移除 (" + adapter.activity.selectedContacts.size() + ")");
		// When the selection size equals allContacts, e.g. 5 of 5, the button offers invert (反选);
		// otherwise it offers select all (全选).
		if (adapter.activity.selectedContacts.size() == adapter.activity.allContacts.size()) {
			adapter.activity.selectAllButton.setText("反选");
		} else {
			adapter.activity.selectAllButton.setText("全选");
		}
        adapter.activity.importAdapter.notifyDataSetChanged();
	}

}
