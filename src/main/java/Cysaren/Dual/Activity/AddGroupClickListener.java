/*
 * Handles the add-members screen buttons. Back finishes the screen and select-all toggles the
 * selection. Confirm runs an AddGroupCntTask once at least one contact is selected.
 */
package Cysaren.Dual.Activity;

import android.view.View;
import android.widget.Toast;

final class AddGroupClickListener implements View.OnClickListener {

	final AddGroupCntActivity activity;
    
    AddGroupClickListener(AddGroupCntActivity aActivity){
    	activity = aActivity;
    }
	
	@Override
	public final void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.choice_cnt_back:
			activity.finish();
			
			break;
			
		case R.id.add_cnt_ok:
			try {
				if (activity.selectedContacts.size() <= 0) {
					Toast.makeText(activity.getApplicationContext(), "请选择人员", 
							Toast.LENGTH_SHORT).show();
					
				} else {
					// If groupId or groupName is null, the confirm tap does nothing and shows no
					// toast.
					if ((activity.groupId != null) && (activity.groupName != null)) {
						new AddGroupCntTask(activity, 101)
					.execute(new String[]{});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		case R.id.add_cnt_choice:
			activity.toggleSelectAll();
			
			break;

		default:
			break;
		}
	}

}
