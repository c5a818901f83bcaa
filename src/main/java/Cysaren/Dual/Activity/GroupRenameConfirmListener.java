/*
 * Positive-button handler for the rename dialog from the third item of GroupItemMenuListener. It
 * passes the edited text and the stored group id to ContactsProviderHelper.renameGroup. The text
 * is not checked here, so an empty name reaches renameGroup as it is.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.ContactsProviderHelper;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

final class GroupRenameConfirmListener implements DialogInterface.OnClickListener {
	private final EditText input;
	final GroupItemMenuListener outer;
	/**
	 * Fixed when the dialog is built, so the rename targets the group that was tapped even if the
	 * list reloads before confirm.
	 */
	private final String groupId;

	GroupRenameConfirmListener(GroupItemMenuListener menuListener,
			EditText editText, String id) {
		outer = menuListener;
		input = editText;
		groupId = id;
	}

	/**
	 * Success reloads the groups and then runs markUpdated. Failure only shows a toast. The dialog
	 * closes in both cases.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		if (ContactsProviderHelper.renameGroup(outer.outer.adapter.activity, this.input.getText()
				.toString(), groupId)) {
			outer.outer.adapter.activity.loadGroups();
			ManagerGroupActivity.markUpdated(outer.outer.adapter.activity);
		} else {
			Toast.makeText(outer.outer.adapter.activity.getApplicationContext(), "修改名称失败", Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}
}
