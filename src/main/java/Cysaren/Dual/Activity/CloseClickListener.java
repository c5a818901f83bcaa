/*
 * Click handler for the help screen that finishes HelpActivity, whatever view was tapped.
 */
package Cysaren.Dual.Activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	final HelpActivity activity;
    
    CloseClickListener(HelpActivity aActivity){
    	activity = aActivity;
    }

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
