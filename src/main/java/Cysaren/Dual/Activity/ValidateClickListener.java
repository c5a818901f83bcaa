/*
 * Dialog button handler that opens ValidateActivity, dismisses the dialog and then finishes
 * MainActivity, so the main screen does not stay beneath it.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ValidateClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ValidateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, ValidateActivity.class);
		activity.startActivity(intent);
		dialog.dismiss();
		activity.finish();
	}
}
