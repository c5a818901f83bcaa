/*
 * Receives SMS broadcasts for the detail screen. Sent and delivered results become toasts. An
 * incoming message whose normalized number matches the screen's number is appended to the shown
 * list as a new record.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Record;
import Cysaren.Dual.Util.DualUtil;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class SmsResultReceiver extends BroadcastReceiver {
	
	final RecordDetailActivity owner;
	
	SmsResultReceiver(RecordDetailActivity activity) {
		
		this.owner = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		try {
			
			// Any result code other than RESULT_OK is reported as a send failure with a longer
			// toast. A broadcast with no action makes getAction() null and throws, which the catch
			// below absorbs.
			if (intent.getAction().equals("SENT_SMS_ACTION")) switch (getResultCode()) {
			case Activity.RESULT_OK:
				Toast.makeText(context, "短信发送成功", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(context, "发送失败", Toast.LENGTH_LONG).show();
				break;
			} else if (intent.getAction().equals("DELIVERED_SMS_ACTION"))
				Toast.makeText(context, "对方接收成功", Toast.LENGTH_SHORT).show();
			else if (intent.getAction().equals("android.Mybroadcast.SMS_RECEIVED")) {
				
				String number = intent.getExtras().getString("Number");
				String content = intent.getExtras().getString("Content");
				// Only a message from the conversation's own number is added to it.
				if (!DualUtil.normalizePhoneNumber(number).equals(DualUtil.normalizePhoneNumber(owner.phoneNumber))) {
					return;
				}
				
				// 追加通信记录
				Record record = new Record();
				// The new record gets direction "1", read "0" and channel "1", and it is
				// timestamped when the broadcast arrives.
				record.direction = "1";
				record.number = number;
				record.content = content;
				record.read = "0";
				record.channel = "1";
				record.time = DualUtil.currentDateTime();
				// Only items is extended, and records and allRecords are left unchanged.
				owner.items.add(record);
				
				owner.refreshList();
			}
		} catch (OutOfMemoryError error) {
			
			error.printStackTrace();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
