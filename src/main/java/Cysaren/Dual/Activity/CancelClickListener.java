package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final ActionClickListener2 owner;

	CancelClickListener(ActionClickListener2 listener) {
		
		this.owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}
}
