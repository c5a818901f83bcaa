package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class GroupRenameCancelListener implements DialogInterface.OnClickListener {
	final GroupItemMenuListener outer;

	GroupRenameCancelListener(GroupItemMenuListener paramGroupItemMenuListener) {
		outer = paramGroupItemMenuListener;
	}

	/**
	 * Cancel closes the rename dialog without changing the group name.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
