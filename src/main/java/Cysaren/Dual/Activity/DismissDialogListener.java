/*
 * Negative-button handler of the add-group dialog; it closes the dialog without creating a group.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * 添加群组取消监听器
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    final CntActionClickListener parent;

    DismissDialogListener(CntActionClickListener actionClickListener) {
        this.parent = actionClickListener;
    }

    @Override
	public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
