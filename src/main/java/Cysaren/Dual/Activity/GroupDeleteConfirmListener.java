package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.ContactsProviderHelper;

import android.content.DialogInterface;
import android.widget.Toast;

final class GroupDeleteConfirmListener implements DialogInterface.OnClickListener {
	private final String groupId;
	final ManagerGroupDeleteClickListener outer;

	GroupDeleteConfirmListener(ManagerGroupDeleteClickListener clickListener,
			String id) {
		outer = clickListener;
		groupId = id;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// On success, markUpdated runs and the groups reload. On failure only a toast shows. The
		// dialog closes either way.
		if (ContactsProviderHelper.deleteGroup(outer.adapter.activity, groupId)) {
			ManagerGroupActivity.markUpdated(outer.adapter.activity);
			outer.adapter.activity.loadGroups();
		} else {
			Toast.makeText(outer.adapter.activity.getApplicationContext(), "删除群组失败", Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}
}
