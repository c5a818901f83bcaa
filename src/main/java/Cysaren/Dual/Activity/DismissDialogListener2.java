package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog.
 */
final class DismissDialogListener2 implements DialogInterface.OnClickListener {

	final MainActivity activity;
    
    DismissDialogListener2(MainActivity aActivity){
    	activity = aActivity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
