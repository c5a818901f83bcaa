package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.ContactsProviderHelper;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

final class GroupRenameConfirmListener implements DialogInterface.OnClickListener {
	private final EditText input;
	final GroupItemMenuListener outer;
	private final String groupId;

	GroupRenameConfirmListener(GroupItemMenuListener paramGroupItemMenuListener,
			EditText paramEditText, String paramString) {
		outer = paramGroupItemMenuListener;
		input = paramEditText;
		groupId = paramString;
	}

	/**
	 * Success reloads the groups and then runs markUpdated. Failure only shows a toast. The dialog
	 * closes in both cases.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (ContactsProviderHelper.renameGroup(outer.outer.adapter.activity, this.input.getText()
				.toString(), groupId)) {
			outer.outer.adapter.activity.loadGroups();
			ManagerGroupActivity.markUpdated(outer.outer.adapter.activity);
		} else {
			Toast.makeText(outer.outer.adapter.activity.getApplicationContext(), "修改名称失败", 0).show();
		}
		paramDialogInterface.dismiss();
	}
}
