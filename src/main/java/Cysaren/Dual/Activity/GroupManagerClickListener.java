/*
 * Handles the back and add buttons of the group-manager screen. Back returns RESULT_OK with an
 * isUpdate extra holding activity.updated, then finishes. Add opens a name dialog whose confirm
 * and cancel buttons are GroupAddConfirmListener and GroupAddCancelListener. Any exception in
 * either branch is printed and swallowed, and other view ids do nothing.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

/**
 * 群组管理OnClickListener
 * 
 */
final class GroupManagerClickListener implements View.OnClickListener {
	/**
	 * The dialog listeners created here reach the activity through this field.
	 */
	final ManagerGroupActivity activity;

	GroupManagerClickListener(ManagerGroupActivity managerActivity) {
		activity = managerActivity;
	}

	public final void onClick(View view) {
		try {
			switch (view.getId()) {
			default:
				break;
			case R.id.manager_group_back:
				Intent intent = new Intent();
				activity.setResult(Activity.RESULT_OK, intent);
				intent.putExtra("isUpdate", this.activity.updated);
				activity.finish();
				break;
			case R.id.manager_group_add:
				AlertDialog.Builder builder = ManagerGroupActivity.buildAlertDialog(activity.context, "新建分组：", "");
				EditText nameInput = ManagerGroupActivity.createEditText(activity.context, "请输入分组名称");
				builder.setView(nameInput);
				builder.setPositiveButton("下一步", new GroupAddConfirmListener(this, nameInput));
				builder.setNegativeButton("取消", new GroupAddCancelListener(this));
				builder.create().show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
