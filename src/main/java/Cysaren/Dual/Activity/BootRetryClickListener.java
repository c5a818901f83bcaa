package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class BootRetryClickListener implements DialogInterface.OnClickListener {
	final BootActivity activity;

	BootRetryClickListener(BootActivity bootActivity) {
		super();
		activity = bootActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Dismisses the dialog before routing to the next screen.
		dialog.dismiss();
		activity.openNextScreen();
	}
}
