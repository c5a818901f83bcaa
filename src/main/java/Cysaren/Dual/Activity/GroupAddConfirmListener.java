/*
 * Positive-button handler for the new-group name dialog. A non-empty name goes to
 * ContactsProviderHelper.createGroup. On success the group list is fetched again,
 * AddGroupCntActivity is started for result with request code 1 and the new group's id and name,
 * and markUpdated runs. The dialog closes in every case, including when creation fails without a
 * message.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.GroupBean;
import Cysaren.Dual.Util.ContactsProviderHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

final class GroupAddConfirmListener implements DialogInterface.OnClickListener {
	private final EditText input;
	final GroupManagerClickListener outer;

	GroupAddConfirmListener(GroupManagerClickListener clickListener,
			EditText editText) {
		outer = clickListener;
		input = editText;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Only an empty string is rejected. A name made only of spaces still reaches createGroup.
		if (this.input.getText().toString().length() <= 0)
			Toast.makeText(outer.activity.getApplicationContext(), "分组名为空", Toast.LENGTH_SHORT).show();
		else if (ContactsProviderHelper.createGroup(outer.activity,
				this.input.getText().toString())) {
			// The last entry of the freshly read list is taken as the group just created.
			ArrayList<GroupBean> groups = outer.activity.groupManager.getGroups(true);

			Intent intent = new Intent(outer.activity, AddGroupCntActivity.class);
			intent.putExtra("GpId", String.valueOf(groups
					.get(groups.size() - 1).id));
			intent.putExtra("GpName", groups.get(groups.size() - 1).name);
			outer.activity.startActivityForResult(intent, 1);
			ManagerGroupActivity.markUpdated(outer.activity);
		}
		dialog.dismiss();
	}
}
