/*
 * Negative-button handler for the rename dialog that GroupItemMenuListener opens. It only closes
 * the dialog and leaves the name unchanged.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class GroupRenameCancelListener implements DialogInterface.OnClickListener {
	final GroupItemMenuListener outer;

	GroupRenameCancelListener(GroupItemMenuListener menuListener) {
		outer = menuListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
