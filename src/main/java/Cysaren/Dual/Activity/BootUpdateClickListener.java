/*
 * Handles the update dialog's button by opening UpdateActivity with the update text under the
 * "update" extra and request code 0, then dismissing the dialog.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;
import android.content.Intent;

final class BootUpdateClickListener implements DialogInterface.OnClickListener {
	final BootActivity activity;
	private final String updateInfo;

	BootUpdateClickListener(BootActivity bootActivity, String update) {
		super();
		activity = bootActivity;
		updateInfo = update;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, UpdateActivity.class);
		intent.putExtra("update", updateInfo);
		activity.startActivityForResult(intent, 0);
		dialog.dismiss();
	}
}
