/*
 * Dialog button handler for the detail activity that only dismisses the dialog, whatever button
 * index arrives.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	final RecordDetailActivity owner;
	
	DismissClickListener(RecordDetailActivity activity) {
		
		this.owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}
}
