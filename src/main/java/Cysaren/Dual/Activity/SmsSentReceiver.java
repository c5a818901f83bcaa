/*
 * Receives the result broadcast for the registration SMS and acts only on the action
 * "SENT_SMS_ACTION". RESULT_OK shows a success toast, puts the activity's registerNotice in the
 * delivered text and disables the setup layout. Any other result code shows a failure toast.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsSentReceiver extends BroadcastReceiver
{

    SmsSentReceiver(RegisterActivity registeractivity)
    {
        activity = registeractivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {

        try
        {
			String action = intent.getAction();
			// A null action makes equals throw; the exception is caught and logged below.
			if(action.equals("SENT_SMS_ACTION"))
			{
				switch(getResultCode())
				{
					case Activity.RESULT_OK: 
						activity.showToast("注册短信发送成功！");
						activity.deliveredText.setText(activity.registerNotice);
						activity.setupLayout.setEnabled(false);
					break;
					default:
						activity.showToast("注册短信发送失败！");
					break;
				}
			}
		}
		catch(OutOfMemoryError out){out.printStackTrace();}
        catch(Exception exception)
        {
            exception.printStackTrace();

        }
    }

    final RegisterActivity activity;
}
