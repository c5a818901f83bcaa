/*
 * Dispatches clicks from the SMS popup's four buttons by view id. Delete removes the message
 * matching the popup's number and body, close only stops SmsService, reply sends the typed text to
 * the popup's send number, and open may launch MainActivity first. Delete, close and open always
 * stop SmsService; reply stops it only after sending without an exception.
 */
package Cysaren.Dual.Ext;

import Cysaren.Dual.Activity.MainActivity;
import Cysaren.Dual.Activity.R;
import Cysaren.Dual.Activity.SmsService;
import Cysaren.Dual.Util.DualUtil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.SmsManager;
import android.view.View;

final class SmsPopupListener implements View.OnClickListener
{
    final SmsPopupView view;

    SmsPopupListener(SmsPopupView view)
    {
        this.view = view;
    }

    @Override
    public final void onClick(View v)
    {

        int id = v.getId();
        switch (id)
        {
        case R.id.sms_delete:
            // Deletion matches on the original number, prefix included, while a reply goes to the
            // stripped sendNumber.
            DualUtil.deleteSmsByAddressAndBody(view.context, view.number, view.info);
            view.context.stopService(new Intent(view.context, SmsService.class));
            break;
        case R.id.sms_close:
            view.context.stopService(new Intent(view.context, SmsService.class));
            break;
        case R.id.sms_btn:
            String body = view.editText.getText().toString();
            // A whitespace-only body or an empty send number falls through to break, leaving the
            // popup and service as they were.
            if (body.trim().length() > 0 && view.sendNumber.length() > 0)
            {
                try
                {

                    // 获取短信管理器

                    SmsManager smsManager = SmsManager.getDefault();

                    // No sent or delivery PendingIntent is passed, so the outcome is never
                    // reported back. An exception here keeps the popup open. A long reply goes out
                    // in the parts divideMessage gives.
                    for (String part : smsManager.divideMessage(body))
                        smsManager.sendTextMessage(view.sendNumber, null, part, null, null);// 发送短信

                    view.context.stopService(new Intent(view.context, SmsService.class));
                }
                catch (Exception e)
                {

                    e.printStackTrace();
                }
            }

            break;
        case R.id.sms_open:

            SharedPreferences sharedPreferences = view.context.getSharedPreferences(
                    "Cysaren.Dual", Context.MODE_PRIVATE);

            String isOpen = sharedPreferences.getString("isOpen", "close");
            // MainActivity starts when isOpen is "close" (also when nothing stored it); any other
            // value skips it.
            if (!isOpen.equals("open") && isOpen.equals("close"))
            {

                Intent intentApp = new Intent(view.context, MainActivity.class);
                // The flag lets startActivity run from a context that is not an Activity, which
                // Android otherwise rejects.
                intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.context.startActivity(intentApp);
            }

            // SmsService is stopped whether or not MainActivity was started.
            view.context.stopService(new Intent(view.context, SmsService.class));

            break;
        default:
            break;
        }
    }
}
