/*
 * Click handler for the delete button of one group row. It holds the group's name and id from bind
 * time and builds a confirmation dialog that shows the name. It attaches
 * GroupDeleteConfirmListener, given the id, and GroupDeleteCancelListener to the dialog's buttons.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 群组删除OnClickListener
 * 
 */
final class ManagerGroupDeleteClickListener implements View.OnClickListener {
	private final String groupId;
	private final String groupName;
	final ManagerGroupListAdapter adapter;

	ManagerGroupDeleteClickListener(ManagerGroupListAdapter listAdapter, String name, String id) {
		adapter = listAdapter;
		groupName = name;
		groupId = id;
	}

	/**
	 * Asks for confirmation first. Only the confirm button deletes, using the id captured when the
	 * row was bound.
	 */
	public final void onClick(View view) {
		try {
			AlertDialog.Builder builder = ManagerGroupActivity.buildAlertDialog(adapter.activity.context, groupName,
					"确定删除分组" + groupName + "吗");
			builder.setPositiveButton("确定", new GroupDeleteConfirmListener(this, groupId));
			builder.setNegativeButton("取消", new GroupDeleteCancelListener(this));
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
