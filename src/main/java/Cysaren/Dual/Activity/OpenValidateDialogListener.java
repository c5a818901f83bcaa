/*
 * Dialog button handler that starts ValidateActivity, dismisses the dialog and finishes the static
 * MainActivity.instance. The user lands on the validation screen and the main screen is closed.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenValidateDialogListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
    
    OpenValidateDialogListener(MainActivity aActivity){
    	activity = aActivity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent validateIntent = new Intent(MainActivity.instance, ValidateActivity.class);
		activity.startActivity(validateIntent);

		dialog.dismiss();
		MainActivity.instance.finish();
	}

}
