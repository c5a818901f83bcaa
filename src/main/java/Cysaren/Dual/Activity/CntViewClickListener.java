/*
 * Routes clicks on the contact view screen. The network state view opens system settings, and edit
 * launches CntEditActivity with the contact's ids, name, phones and groups. The group layout opens
 * the group dialog, and back returns the activity's result.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Click listener for the current activity("CntViewActivity")
 * 联系人查看界面上(CntViewActivity)的按钮点击事件监听
 */
final class CntViewClickListener implements View.OnClickListener {
    final CntViewActivity activity;
    
    CntViewClickListener(CntViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.cntview_net_state:
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            break;
            case R.id.cnt_view_edit :
                Intent edit = new Intent(activity, CntEditActivity.class);
                edit.putExtra("Contactid", activity.contactId);
                edit.putExtra("Rawcontactid", activity.rawContactId);
                edit.putExtra("Name", activity.name);

                // The phone and group lists travel as intent extras, so their elements must be
                // serializable or parcelable.
                edit.putExtra("Phonelist", activity.phones);
                edit.putExtra("Grouplist", activity.groups);
                edit.putExtra("AllGplist", activity.allGroups);

                // 111 is the request code attached to the edit screen's result.
                activity.startActivityForResult(edit, 111);
                break;
            case R.id.cnt_view_layout:
                CntViewActivity.showGroupDialog(activity, activity);
                break;
            case R.id.cnt_view_back :
                activity.returnResult();
                break;
            default :
                break;
        }
    }
}
