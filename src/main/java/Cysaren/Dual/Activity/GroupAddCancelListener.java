/*
 * Negative-button handler for the new-group name dialog that GroupManagerClickListener builds; it
 * only dismisses the dialog.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class GroupAddCancelListener implements DialogInterface.OnClickListener {
	final GroupManagerClickListener outer;

	GroupAddCancelListener(GroupManagerClickListener clickListener) {
		outer = clickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
