/*
 * Handles a dialog button by clearing the static requestPending flag, restarting verification only
 * when the action is "2", and then dismissing the dialog.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class RetryDialogClickListener implements DialogInterface.OnClickListener {
	final ValidateActivity activity;
	private final String action;

	RetryDialogClickListener(ValidateActivity validateActivity, String actionType) {
		super();
		activity = validateActivity;
		action = actionType;
	}

	public final void onClick(DialogInterface dialog, int which) {
		ValidateActivity.requestPending = false;
		if("2".equals(action)) {
			activity.startVerifyTask();
		}

		dialog.dismiss();
	}
}
