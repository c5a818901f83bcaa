package Cysaren.Dual.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DualReceiver extends BroadcastReceiver
{
    /**
     * Ignores every broadcast; nothing is read from the intent.
     */
    public void onReceive(Context context, Intent intent)
    {
    }
}
