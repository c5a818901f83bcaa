/*
 * Applies removal progress messages on the UI thread for the member-removal screen. Only what 111
 * is handled, with arg1 as the current index and arg2 as the total.
 */
package Cysaren.Dual.Activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {

	final DelGroupCntActivity activity;
    
    ProgressHandler(DelGroupCntActivity aActivity){
    	activity = aActivity;
    }
	
	@Override
	public final void handleMessage(Message msg) {
        super.handleMessage(msg);
		
		switch (msg.what) {
        case 111: //移除联系人进度更新
        	try { 
        		int index = msg.arg1;
        		int total = msg.arg2;
        		if (!activity.isFinishing()) {
        			ProgressDialog dialog = activity.removeProgressDialog;
        			// The value works out to about index + 1; e.g. index 2 of 5 gives about 3. Any
        			// error, such as a missing dialog, is printed and skipped.
        			dialog.setProgress(
        					(int) (((float) (index + 1)) / total * total));
        		}
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	break;
         
		}
	}
}
