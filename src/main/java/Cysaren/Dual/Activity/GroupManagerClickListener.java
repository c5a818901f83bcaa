package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

/**
 * 群组管理OnClickListener
 * 
 */
final class GroupManagerClickListener implements View.OnClickListener {
	final ManagerGroupActivity activity;

	GroupManagerClickListener(ManagerGroupActivity paramActivity) {
		activity = paramActivity;
	}

	public final void onClick(View paramView) {
		try {
			int i = paramView.getId();
			switch (i) {
			default:
				break;
			case R.id.manager_group_back:
				// Back always returns RESULT_OK (-1), and isUpdate carries the activity's updated
				// flag.
				Intent localIntent1 = new Intent();
				activity.setResult(-1, localIntent1);
				localIntent1.putExtra("isUpdate", this.activity.updated);
				activity.finish();
				break;
			case R.id.manager_group_add:
				// New-group dialog. Confirm hands the typed name to GroupAddConfirmListener.
				AlertDialog.Builder localBuilder = ManagerGroupActivity.buildAlertDialog(activity.context, "新建分组：", "");
				EditText localEditText = ManagerGroupActivity.createEditText(activity.context, "请输入分组名称");
				localBuilder.setView(localEditText);
				localBuilder.setPositiveButton("下一步", new GroupAddConfirmListener(this, localEditText));
				localBuilder.setNegativeButton("取消", new GroupAddCancelListener(this));
				localBuilder.create().show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
