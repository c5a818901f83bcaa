/*
 * Dialog button handler that only closes the dialog, whichever button index it is given.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final RecordDetailClickListener owner;

	CancelClickListener(RecordDetailClickListener listener) {
		
		this.owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}
}
