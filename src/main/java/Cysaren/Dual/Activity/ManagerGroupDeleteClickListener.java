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

	ManagerGroupDeleteClickListener(ManagerGroupListAdapter listAdapter, String paramString1, String paramString2) {
		adapter = listAdapter;
		groupName = paramString1;
		groupId = paramString2;
	}

	/**
	 * Asks for confirmation first. Only the confirm button deletes, using the id captured when the
	 * row was bound.
	 */
	public final void onClick(View paramView) {
		try {
			AlertDialog.Builder localBuilder = ManagerGroupActivity.buildAlertDialog(adapter.activity.context, groupName,
					"确定删除分组" + groupName + "吗");
			localBuilder.setPositiveButton("确定", new GroupDeleteConfirmListener(this, groupId));
			localBuilder.setNegativeButton("取消", new GroupDeleteCancelListener(this));
			localBuilder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
