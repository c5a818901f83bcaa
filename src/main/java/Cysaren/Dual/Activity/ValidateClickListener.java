package Cysaren.Dual.Activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ValidateClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ValidateClickListener(MainActivity paramActivity) {
		activity = paramActivity;
	}

	/**
	 * Opens the validation screen and finishes this activity, so going back does not return here.
	 */
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent(activity, ValidateActivity.class);
		activity.startActivity(localIntent);
		paramDialogInterface.dismiss();
		activity.finish();
	}
}
