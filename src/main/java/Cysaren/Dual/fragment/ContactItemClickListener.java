/*
 * Toggles a tapped contact row in and out of the selection. It keeps the fragment's
 * selectedNumbers (phone numbers) and the shared selectedItems list in step, then repaints the
 * list and rewrites the running total on the activity's count label.
 */
package Cysaren.Dual.fragment;

import Cysaren.Dual.Activity.MulSmsChoiceActivity;
import Cysaren.Dual.Util.ContactSummary;

import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	
	final ContactListFragment fragment;

	ContactItemClickListener(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		try {

			// position indexes the contacts list currently shown, which may be filtered; it is the
			// same list the adapter was built from.
			String rawId = ((ContactSummary)fragment.contacts.get(position)).rawId;
			fragment.selectedCount = 0;

			boolean isSelected = false;
			
			if (fragment.selectedNumbers.size()>0) {
				for (int i = 0; i < fragment.selectedNumbers.size(); i++) {
					if (((String)fragment.selectedNumbers.get(i)).equals(rawId)) {
						isSelected = true;
						break;
					}
				}
			}

			if (isSelected) {
				
				// rawId is a String, so this is List.remove(Object): it drops the first equal
				// entry, not an index.
				fragment.selectedNumbers.remove(rawId);
				fragment.selectedItems.remove(fragment.contacts.get(position));
				fragment.adapter.notifyDataSetChanged();

				fragment.selectedCount = fragment.selectedItems.size();
				
				// The label total adds the group side's member count; for example, 2 contacts plus
				// groups of 3 and 5 members shows (10).
				int allCount = GroupListFragment.selectedCount + fragment.selectedCount;
				MulSmsChoiceActivity.countView.setText("添加" +" ("+allCount+")");

			} else {
				
				fragment.selectedNumbers.add(rawId);
				fragment.selectedItems.add(fragment.contacts.get(position));
				
				fragment.selectedCount = fragment.selectedItems.size();
				
				int allCount = GroupListFragment.selectedCount + fragment.selectedCount;
				MulSmsChoiceActivity.countView.setText("添加" +" ("+allCount+")");
				fragment.adapter.notifyDataSetChanged();
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
