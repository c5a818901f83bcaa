/*
 * Handles the choice made in a group's item menu: add members, remove members, rename, or close.
 * Add and remove start AddGroupCntActivity or DelGroupCntActivity with the group's id as a string
 * and its name, read from the activity's displayGroups at the stored position, and then call
 * markUpdated. Rename opens a second dialog whose buttons receive this listener, so
 * GroupRenameConfirmListener reaches the activity through outer.outer.adapter.activity.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

final class GroupItemMenuListener implements DialogInterface.OnClickListener {
	private final String groupId;
	private final String groupName;
	final ManagerGroupItemClickListener outer;
	/**
	 * Index into displayGroups taken when the menu opened. Cases 0 and 1 look the group up again
	 * at click time. Rename uses the groupName and groupId captured here instead.
	 */
	private final int position;

	GroupItemMenuListener(ManagerGroupItemClickListener clickListener, int index,
			String name, String id) {
		outer = clickListener;
		position = index;
		groupName = name;
		groupId = id;
	}

	/**
	 * The index comes from the four-item menu in ManagerGroupItemClickListener. Only 3 reaches the
	 * explicit dismiss, because the other branches return first.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		default:
			return;
		case 0:
			Intent addIntent = new Intent(outer.adapter.activity, AddGroupCntActivity.class);
			addIntent.putExtra("GpId", String.valueOf(outer.adapter.activity.displayGroups
					.get(position).id));
			addIntent.putExtra("GpName", outer.adapter.activity.displayGroups
					.get(position).name);
			outer.adapter.activity.startActivity(addIntent);
			ManagerGroupActivity.markUpdated(outer.adapter.activity);
			return;
		case 1:
			// A group with no members cannot open the remove screen. The toast shows instead, and
			// markUpdated is not called.
			if (outer.adapter.activity.displayGroups.get(position).count <= 0) {
				Toast.makeText(outer.adapter.activity.getApplicationContext(), "群组人员为空", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent removeIntent = new Intent(outer.adapter.activity, DelGroupCntActivity.class);
				removeIntent.putExtra("GpId", String.valueOf(outer.adapter.activity.displayGroups
						.get(position).id));
				removeIntent.putExtra("GpName", outer.adapter.activity.displayGroups
						.get(position).name);
				outer.adapter.activity.startActivity(removeIntent);
				ManagerGroupActivity.markUpdated(outer.adapter.activity);
			}
			return;
		case 2:
			AlertDialog.Builder builder = ManagerGroupActivity.buildAlertDialog(outer.adapter.activity.context,
					"编辑名称：", "");
			EditText nameInput = ManagerGroupActivity.createEditText(outer.adapter.activity.context,
					groupName);
			builder.setView(nameInput);
			builder.setPositiveButton("确定", new GroupRenameConfirmListener(this, nameInput,
					groupId));
			builder.setNegativeButton("取消", new GroupRenameCancelListener(this));
			builder.create().show();
			return;
		case 3:
		}
		dialog.dismiss();
	}
}
