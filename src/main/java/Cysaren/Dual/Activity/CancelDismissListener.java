/*
 * Negative-button handler of the delete confirmation dialog. It only closes the dialog and leaves
 * the contact and the list unchanged.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * 取消删除监听器
 */
final class CancelDismissListener implements DialogInterface.OnClickListener {
    final DeleteContactDialogListener parent;

    CancelDismissListener(DeleteContactDialogListener deleteContactDialogListener) {
        this.parent = deleteContactDialogListener;
    }

    @Override
	public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
