/*
 * Handles two broadcasts. For an incoming system SMS it rebuilds the messages from their PDUs and
 * joins their bodies. It then passes the text and sender to SmsService through its static fields
 * and starts it. It also rebroadcasts an in-app "android.Mybroadcast.SMS_RECEIVED" with "Content"
 * and "Number", the action RecordDetailActivity listens for. For "SENT_SMS_ACTION" it reports the
 * send result to ValidateActivity, but only when the destination matches its experience code and a
 * send is in progress.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SMSReceive extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent
					.getAction()
					.equals("android.provider.Telephony.SMS_RECEIVED")) {
				Bundle bundle = intent.getExtras();
				Object[] pdus = null;

				String bodyText = "";
				String number = "";
				if (bundle != null) {
					pdus = (Object[]) bundle.get("pdus");
					if (pdus != null) {
						SmsMessage[] msg = new SmsMessage[pdus.length];
						for (int i = 0; i < pdus.length; i++) {
							msg[i] = SmsMessage
									.createFromPdu((byte[]) pdus[i]);
						}
						// The parts' bodies are joined in order; the sender is the last PDU's.
						for (SmsMessage currentMsg : msg) {
							bodyText += currentMsg.getMessageBody();
							number = currentMsg.getDisplayOriginatingAddress();
						}

						// A message with an empty body or sender is neither shown nor rebroadcast.
						if (bodyText.length() > 0 && number.length() > 0)
						{
							// The static fields must be set before startService, because
							// SmsService reads them in onStart.
							SmsService.content=bodyText;
							SmsService.number=number;
							context.startService(new Intent(context, SmsService.class));

							Intent i = new Intent("android.Mybroadcast.SMS_RECEIVED");
							// setPackage limits delivery of the rebroadcast to this app's own
							// receivers.
							i.setPackage(context.getPackageName());
							i.putExtra("Content", bodyText); 
							i.putExtra("Number", number); 
							context.sendBroadcast(i);
						}

						return;
					}
				}
			} else if (intent.getAction().equals("SENT_SMS_ACTION")) {
				String destination = intent.getStringExtra("Number");
				
				if(destination != null && ValidateActivity.getInstance() != null)
				{
					String destination2 = ValidateActivity.getInstance().getExperienceCode();
					if (destination2 != null && destination.equals(destination2)) {
						if (ValidateActivity.smsSending)
						{
							// Only RESULT_OK starts the countdown; every other result code counts
							// as a failed send.
							switch (getResultCode()) {
								case Activity.RESULT_OK:
									ValidateActivity.getInstance().startCountdown(true);
									break;
							default:
								ValidateActivity.getInstance().onSendFailed();
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
