package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class GroupAddCancelListener implements DialogInterface.OnClickListener {
	final GroupManagerClickListener outer;

	GroupAddCancelListener(GroupManagerClickListener paramGroupManagerClickListener) {
		outer = paramGroupManagerClickListener;
	}

	/**
	 * Cancel only closes the dialog, so no group is created.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
