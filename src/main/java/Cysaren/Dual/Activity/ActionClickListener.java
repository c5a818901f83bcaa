/*
 * Routes taps on the member-removal screen. Back closes the screen and select-all toggles the
 * selection. Confirm starts a DeleteMembersTask for the chosen contacts after the removal progress
 * dialog is shown.
 */
package Cysaren.Dual.Activity;

import android.view.View;
import android.widget.Toast;

final class ActionClickListener implements View.OnClickListener {
	
	final DelGroupCntActivity activity;
    
    ActionClickListener(DelGroupCntActivity aActivity){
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
				// With nothing selected, only a toast (please select people) appears and no task
				// starts. Any exception while starting the task is printed and swallowed.
				if (activity.selectedContacts.size() <= 0) {
					Toast.makeText(activity.getApplicationContext(), "请选择人员", 
							Toast.LENGTH_SHORT).show();
					
				} else {
					// showRemoveProgress runs before the task; flag "1" picks the delete path, "0" the reload.
					DelGroupCntActivity.showRemoveProgress(activity);
					new DeleteMembersTask(activity).execute(new String[]{"1"});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		case R.id.add_cnt_choice:
			DelGroupCntActivity.toggleSelectAll(activity);
			
			break;

		default:
			break;
		}
	}

}
