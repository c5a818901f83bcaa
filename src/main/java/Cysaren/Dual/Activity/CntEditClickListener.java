/*
 * Handles the edit-contact screen's buttons. Back finishes the activity and the group layout opens
 * the group dialog. OK collects the edited name and phone numbers into an EditContactTask. OK does
 * nothing while activity.enabled is false, which EditContactTask keeps false while it saves.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.ContactPhone;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Click listener for the current activity("CntEditActivity")
 * 联系人编辑界面上(CntEditActivity)的按钮点击事件监听
 */
final class CntEditClickListener implements View.OnClickListener {
    final CntEditActivity activity;
    
    CntEditClickListener(CntEditActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(v.getId()){
            case R.id.cnt_edit_back :
                activity.finish();
                break;
            case R.id.cnt_edit_ok :
                try {
                    if(activity.enabled){
                        String name = activity.nameEdit.getText().toString();
                        
                        // Unlike the add screen, the name is not trimmed here, so a name made only
                        // of spaces is accepted.
                        if(name.length() <= 0){
                            Toast.makeText(activity, "请输入联系人名称", 
                                Toast.LENGTH_SHORT).show();
                            break;
                        }
                        
                        // Each child row of phoneContainer is matched by index to activity.phones,
                        // whose entry supplies the type. Row i and phones[i] must stay aligned.
                        // More rows than entries would throw, and the exception is caught and
                        // printed.
                        int childCount = activity.phoneContainer.getChildCount();
                        ArrayList<ContactPhone> phones = new ArrayList<ContactPhone>();
                        for(int i=0;i<childCount;i++){
                            View row = activity.phoneContainer.getChildAt(i);
                            EditText edt = (EditText)row.findViewById(R.id.cnt_edit_number);
                            
                            String phone = edt.getText().toString();
                            ContactPhone cp = new ContactPhone();
                            cp.number = phone;
                            cp.type = activity.phones.get(i).type;

                            phones.add(cp);
                            // A single empty number aborts the whole save with a toast. return
                            // exits onClick, so no task starts even if the earlier rows were
                            // valid.
                            if(phone.length() <= 0){
                                Toast.makeText(activity, "请输入联系人号码", 
                                    Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        new EditContactTask(activity, name, phones).execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.cnt_edit_layout:
                CntEditActivity.showGroupDialog(activity, activity);
                break;
            default :
                break;
        }
    }
}
