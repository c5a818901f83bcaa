package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing else.
 */
final class DismissDialogListener3 implements DialogInterface.OnClickListener {
	final RecordActivity activity;

	DismissDialogListener3(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
