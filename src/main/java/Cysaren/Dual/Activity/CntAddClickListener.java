/*
 * Handles the add-contact screen's buttons. Back finishes the activity and the group layout opens
 * the group dialog. OK checks the name and number before starting an AddContactTask with them.
 */
package Cysaren.Dual.Activity;

import android.view.View;
import android.widget.Toast;

/**
 * Click listener for the current activity("CntAddActivity")
 * 联系人添加界面上(CntAddActivity)的按钮点击事件监听
 */
final class CntAddClickListener implements View.OnClickListener {
    final CntAddActivity activity;
    
    CntAddClickListener(CntAddActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(v.getId()){
            case R.id.cnt_add_back :
                activity.finish();
                break;
            case R.id.cnt_add_ok :
                try {
                    String name = activity.nameEdit.getText().toString();
                    String number = activity.numberEdit.getText().toString();
                    
                    // The name is trimmed before the check, so a name of only spaces is rejected.
                    // The number is checked untrimmed, so " " passes.
                    if(name.trim().length() <= 0){
                        Toast.makeText(activity, "请输入联系人名称", 
                            Toast.LENGTH_SHORT).show();
                        // break leaves the switch, so no task is started.
                        break;
                    }
                    
                    if(number.length() <= 0){
                        Toast.makeText(activity, "请输入联系人号码", 
                            Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // The name is passed untrimmed. AddContactTask reads it as params[0] and the
                    // number as params[1].
                    new AddContactTask(activity, (byte)0).execute(name, number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.cnt_add_layout:
                CntAddActivity.showGroupDialog(activity);
                break;
            default :
                break;
        }
    }
}
