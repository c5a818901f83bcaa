/*
 * Dispatches taps on the main screen's bottom bar after hiding the soft keyboard. The record,
 * contacts and center areas switch to tabs 1, 2 and 3. The phones area opens the validation dialog
 * while its label reads 状态未知 (status unknown), and the dual menu otherwise.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;

import android.view.View;

final class MainClickListener implements View.OnClickListener {

	final MainActivity activity;
    
    MainClickListener(MainActivity aActivity){
    	activity = aActivity;
    }
	
	@Override
	public final void onClick(View v) {
		try {
			int id = v.getId();

			DualUtil.hideKeyboard(activity);
			switch (id) {
			case R.id.main_record_layout:
				MainActivity.onTabClicked(activity, 1);
				break;
				
			case R.id.main_cnt_layout:
				MainActivity.onTabClicked(activity, 2);
				break;
				
			case R.id.main_phones_layout:
			  	if (activity.phonesText.getText().toString().equals("状态未知")) {
        			activity.showValidateDialog();
        		} else {
        			activity.showDualMenu();
                }
				break;
				
			case R.id.main_center_layout:
                MainActivity.onTabClicked(activity, 3);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
}
