package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.GroupBean;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

final class GroupItemMenuListener implements DialogInterface.OnClickListener {
	private final String groupId;
	private final String groupName;
	final ManagerGroupItemClickListener outer;
	private final int position;

	GroupItemMenuListener(ManagerGroupItemClickListener clickListener, int paramInt,
			String paramString1, String paramString2) {
		outer = clickListener;
		position = paramInt;
		groupName = paramString1;
		groupId = paramString2;
	}

	/**
	 * The index comes from the four-item menu in ManagerGroupItemClickListener. Only 3 reaches the
	 * explicit dismiss, because the other branches return first.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		switch (paramInt) {
		default:
			return;
		case 0:
			// Id and name are re-read from displayGroups at the stored position, not from groupId.
			// This relies on the list being unchanged since the row was bound.
			Intent localIntent1 = new Intent(outer.adapter.activity, AddGroupCntActivity.class);
			localIntent1.putExtra("GpId", new StringBuilder(String.valueOf(((GroupBean) outer.adapter.activity.displayGroups
					.get(position)).id)).toString());
			localIntent1.putExtra("GpName", ((GroupBean) outer.adapter.activity.displayGroups
					.get(position)).name);
			outer.adapter.activity.startActivity(localIntent1);
			ManagerGroupActivity.markUpdated(outer.adapter.activity);
			return;
		case 1:
			// Removing members is refused for a group whose count is zero or less.
			if (((GroupBean) outer.adapter.activity.displayGroups.get(position)).count <= 0) {
				Toast.makeText(outer.adapter.activity.getApplicationContext(), "群组人员为空", 0)
						.show();
			} else {
				Intent localIntent2 = new Intent(outer.adapter.activity, DelGroupCntActivity.class);
				localIntent2.putExtra("GpId", new StringBuilder(String.valueOf(((GroupBean) outer.adapter.activity.displayGroups
						.get(position)).id)).toString());
				localIntent2.putExtra("GpName", ((GroupBean) outer.adapter.activity.displayGroups
						.get(position)).name);
				outer.adapter.activity.startActivity(localIntent2);
				ManagerGroupActivity.markUpdated(outer.adapter.activity);
			}
			return;
		case 2:
			AlertDialog.Builder localBuilder = ManagerGroupActivity.buildAlertDialog(outer.adapter.activity.context,
					"编辑名称：", "");
			EditText localEditText = ManagerGroupActivity.createEditText(outer.adapter.activity.context,
					groupName);
			localBuilder.setView(localEditText);
			// Rename targets the groupId captured at bind time, and the text box is created with
			// the current name.
			localBuilder.setPositiveButton("确定", new GroupRenameConfirmListener(this, localEditText,
					groupId));
			localBuilder.setNegativeButton("取消", new GroupRenameCancelListener(this));
			localBuilder.create().show();
			return;
		case 3:
		}
		paramDialogInterface.dismiss();
	}
}
