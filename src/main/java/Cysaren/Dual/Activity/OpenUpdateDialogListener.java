/*
 * Dialog button handler that opens UpdateActivity with the given address under the "update" extra
 * and then dismisses the dialog. MainActivity itself stays open.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenUpdateDialogListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	private final String updateUrl;
    
    OpenUpdateDialogListener(MainActivity aActivity, String u){
    	activity = aActivity;
    	updateUrl = u;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent updateIntent = new Intent(activity, UpdateActivity.class);
		updateIntent.putExtra("update", this.updateUrl);
		activity.startActivity(updateIntent);
		
		dialog.dismiss();
	}

}
