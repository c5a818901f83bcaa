/*
 * Turns call-state broadcasts into starting and stopping CallService, handing the number and call
 * direction over through CallService's static fields before the service starts.
 */
package Cysaren.Dual.Util;

import Cysaren.Dual.Activity.CallService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class DualReceiver extends BroadcastReceiver
{
    /**
     * The phone's call broadcasts: an outgoing call or a ringing call shows CallService's view with
     * the number; idle removes it.
     */
    public void onReceive(Context context, Intent intent)
    {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        Intent service = new Intent(context, CallService.class);
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction()) || TelephonyManager.EXTRA_STATE_RINGING.equals(state))
        {
            // Set before startService so the service can read them; true only for the outgoing
            // action, and it also picks which extra holds the number.
            CallService.isVideoCall = Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction());
            CallService.phoneNumber = intent.getStringExtra(CallService.isVideoCall ? Intent.EXTRA_PHONE_NUMBER : TelephonyManager.EXTRA_INCOMING_NUMBER);
            context.startService(service);
        }
        else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state))
        {
            // Other states, such as off-hook, leave the service running.
            context.stopService(service);
        }
    }
}
