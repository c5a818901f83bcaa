/*
 * Opens UpdateActivity with the update text under the "update" extra, uses the given code string
 * as the request code, then dismisses the dialog.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;
import android.content.Intent;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	final ValidateActivity activity;
	private final String updateText;
	private final String requestCode;

	UpdateDialogClickListener(ValidateActivity validateActivity, String update, String code) {
		super();
		activity = validateActivity;
		updateText = update;
		requestCode = code;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, UpdateActivity.class);
		intent.putExtra("update", updateText);
		// The code must be a decimal integer string, otherwise parseInt throws
		// NumberFormatException.
		activity.startActivityForResult(intent, Integer.parseInt(requestCode));
		dialog.dismiss();
	}
}
