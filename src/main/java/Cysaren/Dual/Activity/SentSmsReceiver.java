/*
 * Listens for the SENT_SMS_ACTION broadcast. When the result code isn't RESULT_OK, it shows a long
 * toast with the number from the "Number" extra followed by a failure message; success stays
 * silent.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class SentSmsReceiver extends BroadcastReceiver {
	final MulSmsActivity activity;

	SentSmsReceiver(MulSmsActivity mulSmsActivity) {
		this.activity = mulSmsActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals("SENT_SMS_ACTION")) {
				// Without extras the toast starts with an empty number. A missing "Number" key
				// gives null, which String.valueOf turns into "null".
				String number = "";
				if (intent.getExtras() != null)
					number = intent.getExtras().getString("Number");
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					return;
				}
				Toast.makeText(context,
						new StringBuilder(String.valueOf(number)).append("发送失败")
								.toString(), Toast.LENGTH_LONG).show();
				return;
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
