/*
 * Confirm-button handler that calls the detail screen's phone number, reached through the owning
 * listener's owner, and then closes the dialog.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class ConfirmCallClickListener implements DialogInterface.OnClickListener {
	
	final RecordDetailClickListener owner;

	ConfirmCallClickListener(RecordDetailClickListener listener) {
		
		this.owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// 拨打电话
		this.owner.owner.dialNumber(this.owner.owner.phoneNumber);
		dialog.dismiss();
	}
}
