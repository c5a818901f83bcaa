/*
 * Toggles the tapped contact in or out of the activity's selection. The row's rawContactId is
 * looked up in selectedNames. If it is found, both the id and the contact are removed from the two
 * parallel selection lists; if not, both are added. The add button then shows the selection count.
 * The select-all button reads 反选 when every contact is selected and 全选 otherwise, and the adapter
 * is notified so the list redraws.
 */
package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import Cysaren.Dual.Bean.Contact;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener of the ListView of the "AddGroupCntActivity"
 * 联系人添加到群组里界面上("AddGroupCntActivity")的ListView中的Item点击事件监听
 */
final class AddGroupCntItemClickListener implements AdapterView.OnItemClickListener {
    final AddGroupCntActivity activity;
    
    AddGroupCntItemClickListener(AddGroupCntActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, 
            int position, long id) {
        try {
            // position indexes filteredContacts, the list on screen, not allContacts.
            String keyStr = ((Contact) activity.filteredContacts.get(position)).rawContactId;
            
            boolean exist = false;
            // Linear scan by string equality. For example, with selectedNames ["7","9"] and a tap
            // on raw id "9", exist becomes true and the contact is deselected.
            if(activity.selectedNames.size() > 0){
                for(int i=0;i<activity.selectedNames.size();i++){
                    String tmp = (String) activity.selectedNames.get(i);
                    if(tmp.equals(keyStr)){
                        exist = true;
                        break;
                    }
                }
            }
            
            if(exist){
                activity.selectedNames.remove(keyStr);
                activity.selectedContacts.remove(activity.filteredContacts.get(position));

                activity.contactAdapter.notifyDataSetChanged();
                activity.addButton.setText("添加 (" + activity.selectedContacts.size() + ")");
                
                // The selection is compared with allContacts, so with 5 contacts in total and 5
                // selected, the button offers 反选.
                if(activity.selectedContacts.size() == activity.allContacts.size()){
                    activity.selectAllButton.setText("反选");
                } else {
                    activity.selectAllButton.setText("全选");
                }
            } else {
                activity.selectedNames.add(keyStr);
                activity.selectedContacts.add(activity.filteredContacts.get(position));

                activity.addButton.setText("添加 (" + activity.selectedContacts.size() + ")");

                if(activity.selectedContacts.size() == activity.allContacts.size()){
                    activity.selectAllButton.setText("反选");
                } else {
                    activity.selectAllButton.setText("全选");
                }
                activity.contactAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            StdLog.error(e);
        }
    }
}
