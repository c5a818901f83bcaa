/*
 * Routes clicks on the contacts screen's header controls by view id. The title opens the group
 * popup, and the add button either starts CntAddActivity or shows the group-set popup, depending
 * on currentGroupId. The add_zhm_layout view asks for confirmation before AddGroupConfirmListener
 * creates a group, and prop_group_set opens ManagerGroupActivity. Results come back to CntActivity
 * under request codes 2 and 1.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * 联系人操作按钮监听器
 */
final class CntActionClickListener implements View.OnClickListener {
    final CntActivity activity;

    CntActionClickListener(CntActivity contactsActivity) {
        this.activity = contactsActivity;
    }

    @Override
	public final void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.cnt_title_click:
                // Until firstLoad is true, a title click does nothing and the group popup is not
                // shown.
                if (this.activity.firstLoad) {
                    CntActivity.showGroupPopup(this.activity, this.activity.headLayout);
                    DualUtil.hideKeyboard(this.activity);
                    return;
                }
                return;
            case R.id.cnt_add:
                // A value of -100 is set by the "-100" entry in GroupItemClickListener; it starts
                // CntAddActivity with all groups and an empty number. A value of -1000 does
                // nothing. Any other value is the group row position set by GroupItemClickListener
                // and shows the group-set popup for currentGroupKey.
                if (this.activity.currentGroupId == -100) {
                    this.activity.scrollPosition = 1;
                    DualUtil.hideKeyboard(this.activity);
                    Intent intent = new Intent(this.activity, CntAddActivity.class);
                    intent.putExtra("Gplist", this.activity.groups);
                    intent.putExtra("Number", "");
                    this.activity.startActivityForResult(intent, 2);
                } else if (this.activity.currentGroupId != -1000) {
                    CntActivity.showGroupSetPopup(this.activity, this.activity.addButton, this.activity.currentGroupKey);
                }
                return;
            case R.id.add_zhm_layout:
                try {
					// The negative button only dismisses the dialog; the positive button continues
					// in AddGroupConfirmListener.
					AlertDialog.Builder builder = CntActivity.buildAlertDialog(this.activity.context, "添加主号码分组", "主号联系人");
                    builder.setPositiveButton("下一步", new AddGroupConfirmListener(this));
                    builder.setNegativeButton("取消", new DismissDialogListener(this));
                    builder.create().show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.prop_group_set:
                // The group popup is closed before ManagerGroupActivity starts.
                this.activity.groupPopup.dismiss();
                Intent manageIntent = new Intent(this.activity, ManagerGroupActivity.class);
                this.activity.startActivityForResult(manageIntent, 1);
        }
    }
}
