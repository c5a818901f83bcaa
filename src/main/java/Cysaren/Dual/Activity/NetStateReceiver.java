/*
 * On a connectivity-change broadcast, pushes the new network state to whichever screens are live.
 * RecordActivity is updated only while resumed and CntViewActivity only while visible.
 * ValidateActivity starts checkForUpdate("1") only when it exists, its checkNetwork(false) passes
 * and no request is pending.
 */
package Cysaren.Dual.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

public class NetStateReceiver extends BroadcastReceiver
{
    @Override
	public void onReceive(Context context, Intent intent)
	{
		Log.e("NetStateReceiver", "onReceive");
		
		// Broadcasts with any other action do nothing.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
		{

			// RecordActivity
			if(RecordActivity.resumed){
				RecordActivity recordActivity = RecordActivity.getInstance();
				recordActivity.updateNetStateView();
			}

			// CntViewActivity
			if( CntViewActivity.isVisible)
			{
				CntViewActivity cntViewActivity = CntViewActivity.getInstance();
				cntViewActivity.updateNetState();
			}
			
			// ValidateActivity
			if(ValidateActivity.getInstance() != null
					&& ValidateActivity.getInstance().checkNetwork(false)
					&& !ValidateActivity.requestPending)
				ValidateActivity.getInstance().checkForUpdate("1");
		}		
		
	}
}
