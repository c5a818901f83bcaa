/*
 * Click listener for a dialog button, built with a MainActivity; a click closes that dialog and
 * changes no other state.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog.
 */
final class UpdateCancelListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
    
    UpdateCancelListener(MainActivity aActivity){
    	activity = aActivity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
