package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.view.View;

final class ManagerGroupItemClickListener implements View.OnClickListener {
	final ManagerGroupListAdapter adapter;
	private final String groupId;
	private final String groupName;
	private final int position;

	ManagerGroupItemClickListener(ManagerGroupListAdapter listAdapter, String paramString1, int paramInt,
			String paramString2) {
		adapter = listAdapter;
		groupName = paramString1;
		position = paramInt;
		groupId = paramString2;
	}

	public final void onClick(View paramView) {
		try {
			// The order matters, because GroupItemMenuListener switches on these indices: 0 add, 1
			// remove, 2 rename, 3 cancel.
			CharSequence[] arrayOfCharSequence = new CharSequence[4];
			arrayOfCharSequence[0] = "添加成员";
			arrayOfCharSequence[1] = "移除成员";
			arrayOfCharSequence[2] = "修改名称";
			arrayOfCharSequence[3] = "取消";
			AlertDialog.Builder localBuilder = ManagerGroupActivity.buildAlertDialog(adapter.activity.context,
					groupName, "");
			localBuilder.setItems(arrayOfCharSequence, new GroupItemMenuListener(this, position,
					groupName, groupId));
			localBuilder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
