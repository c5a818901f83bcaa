/*
 * Reports in a single int whether a network is connected, with 0 meaning none.
 */
package Ly.Std;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network availability. */
public class StdNet {
	/** 0 when no network is connected, otherwise the connected network's type + 1. */
	public static int getAvailableType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Adding 1 keeps a connected TYPE_MOBILE, which is 0, apart from no network; Wi-Fi, type
		// 1, returns 2.
		return info != null && info.isConnected() ? info.getType() + 1 : 0;
	}
}
