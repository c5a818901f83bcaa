/*
 * Click handler for the left area of one group row. It opens a menu dialog titled with the group
 * name, with an empty message, and hands the chosen index to GroupItemMenuListener along with the
 * row's position, name and id.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.view.View;

final class ManagerGroupItemClickListener implements View.OnClickListener {
	final ManagerGroupListAdapter adapter;
	private final String groupId;
	private final String groupName;
	/**
	 * The row index at bind time, passed on unchanged to the menu listener.
	 */
	private final int position;

	ManagerGroupItemClickListener(ManagerGroupListAdapter listAdapter, String name, int index,
			String id) {
		adapter = listAdapter;
		groupName = name;
		position = index;
		groupId = id;
	}

	public final void onClick(View view) {
		try {
			// The order matters, because GroupItemMenuListener switches on these indices: 0 add, 1
			// remove, 2 rename, 3 cancel.
			CharSequence[] items = new CharSequence[4];
			items[0] = "添加成员";
			items[1] = "移除成员";
			items[2] = "修改名称";
			items[3] = "取消";
			AlertDialog.Builder builder = ManagerGroupActivity.buildAlertDialog(adapter.activity.context,
					groupName, "");
			builder.setItems(items, new GroupItemMenuListener(this, position,
					groupName, groupId));
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
