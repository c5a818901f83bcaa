package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class GroupDeleteCancelListener implements DialogInterface.OnClickListener {
	final GroupDeleteClickListener2 outer;

	GroupDeleteCancelListener(GroupDeleteClickListener2 paramGroupDeleteClickListener2) {
		outer = paramGroupDeleteClickListener2;
	}

	/**
	 * Cancel just closes the dialog and leaves the group untouched.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
