/*
 * Negative-button handler paired with GroupDeleteConfirmListener under
 * ManagerGroupDeleteClickListener. Pressing it only dismisses the dialog, so no group is deleted.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class GroupDeleteCancelListener implements DialogInterface.OnClickListener {
	final ManagerGroupDeleteClickListener outer;

	GroupDeleteCancelListener(ManagerGroupDeleteClickListener clickListener) {
		outer = clickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
