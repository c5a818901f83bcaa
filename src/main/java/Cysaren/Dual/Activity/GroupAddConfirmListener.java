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

	GroupAddConfirmListener(GroupManagerClickListener paramGroupManagerClickListener,
			EditText paramEditText) {
		outer = paramGroupManagerClickListener;
		input = paramEditText;
	}

	/**
	 * An empty name only shows a toast. The dialog is dismissed in every case.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (this.input.getText().toString().length() <= 0)
			Toast.makeText(outer.activity.getApplicationContext(), "分组名为空", 0).show();
		else if (ContactsProviderHelper.createGroup(outer.activity,
				this.input.getText().toString())) {
			// The new group is taken to be the last entry from getGroups(true). Its id and name
			// open AddGroupCntActivity with request code 1.
			ArrayList<GroupBean> localArrayList = new ArrayList<>();
			localArrayList = outer.activity.groupManager.getGroups(true);

			Intent localIntent = new Intent(outer.activity, AddGroupCntActivity.class);
			localIntent.putExtra("GpId", new StringBuilder(String.valueOf(((GroupBean) localArrayList
					.get(localArrayList.size() - 1)).id)).toString());
			localIntent.putExtra("GpName", ((GroupBean) localArrayList.get(localArrayList.size() - 1)).name);
			outer.activity.startActivityForResult(localIntent, 1);
			ManagerGroupActivity.markUpdated(outer.activity);
		}
		paramDialogInterface.dismiss();
	}
}
