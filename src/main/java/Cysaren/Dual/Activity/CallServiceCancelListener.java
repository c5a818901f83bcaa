/*
 * A dialog button handler built with the RecordActivity that shows the dialog; onClick never reads
 * the stored activity.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing else.
 */
final class CallServiceCancelListener implements DialogInterface.OnClickListener {
	final RecordActivity activity;

	CallServiceCancelListener(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
