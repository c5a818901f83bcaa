/*
 * A dialog button handler that dials the activity's access number first and then dismisses the
 * dialog.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class ResendConfirmListener implements DialogInterface.OnClickListener {
	final RecordActivity activity;

	ResendConfirmListener(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.dialNumber(this.activity.accessNo);
		dialog.dismiss();
	}
}
