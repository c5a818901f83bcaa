/*
 * Toggles a tapped group in and out of the selection. It updates the fragment's selectedIds and
 * the static selectedItems list, then recomputes the group side's total and writes the combined
 * count to the activity's label. The group total counts members, not groups, so each selected
 * group adds its member count.
 */
package Cysaren.Dual.fragment;

import Cysaren.Dual.Activity.MulSmsChoiceActivity;
import Cysaren.Dual.Bean.GroupBean;

import android.view.View;
import android.widget.AdapterView;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {
    
    final GroupListFragment fragment;
    
    GroupItemClickListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        try {

            String groupId = ((GroupBean)fragment.groupItems.get(position)).id+"";
            // The count is reset to zero so the loops below rebuild the sum from scratch over
            // every selected group; for example, groups of 3 and 5 members give 8.
            GroupListFragment.selectedCount = 0;

            boolean isSelected = false;
            
            if (fragment.selectedIds.size()>0) {
                for (int i = 0; i < fragment.selectedIds.size(); i++) {
                    if (((String)fragment.selectedIds.get(i)).equals(groupId)) {
                        isSelected = true;
                        break;
                    }
                }
            }

            if (isSelected) {

                // groupId is a String, so this is List.remove(Object), which drops the first equal
                // id.
                fragment.selectedIds.remove(groupId);
                // Removes by object from the shared list; the entry added on selection came from
                // this same groupItems list.
                GroupListFragment.selectedItems.remove(fragment.groupItems.get(position));
                fragment.adapter.notifyDataSetChanged();

                for (int i = 0; i < GroupListFragment.selectedItems.size(); i++) {
                    GroupListFragment.selectedCount = ((GroupBean)GroupListFragment.selectedItems.get(i)).count + GroupListFragment.selectedCount;
                }
                
                // Combined with the contact side's count: 2 selected contacts plus 8 group members
                // shows (10).
                int allCount = ContactListFragment.selectedCount + GroupListFragment.selectedCount;
                MulSmsChoiceActivity.countView.setText("添加" +" ("+allCount+")");
                
            } else {
                
                fragment.selectedIds.add(groupId);
                GroupListFragment.selectedItems.add(fragment.groupItems.get(position));

                for (int i = 0; i < GroupListFragment.selectedItems.size(); i++) {
                    GroupListFragment.selectedCount = ((GroupBean)GroupListFragment.selectedItems.get(i)).count + GroupListFragment.selectedCount;
                }

                int allCount = ContactListFragment.selectedCount + GroupListFragment.selectedCount;
                MulSmsChoiceActivity.countView.setText("添加" +" ("+allCount+")");
                fragment.adapter.notifyDataSetChanged();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
}
