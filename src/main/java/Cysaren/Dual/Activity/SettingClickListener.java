/*
 * Routes clicks on the settings screen by view id. Back finishes the activity, the validate and
 * unlogin views log out, and the re-get view starts a VersionCheckTask of type 100. The recommend
 * view opens a share chooser and the about view opens AboutActivity. Every branch returns, and any
 * exception is logged rather than thrown.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualNumberUtil;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

final class SettingClickListener
    implements android.view.View.OnClickListener
{

    SettingClickListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            switch (view.getId())
            {
            case R.id.setting_back:
                activity.finish();
                return;

            case R.id.setting_validate:
                activity.logout();
                return;

            // The re-get request needs, in order, a passing network check, the "OauSuc" preference
            // equal to 1, and a non-empty stored "telno"; a failed preference or number check
            // shows a toast instead.
            case R.id.setting_reget_vid:
                if(activity.checkNetwork(true))
                {
					if(PrefUtil.getInt(activity, "OauSuc") != 1)
					{
						activity.showToast((new StringBuilder("\u60A8\u8FD8\u6CA1\u6709\u9A8C\u8BC1")).append(DualNumberUtil.getNumberLabel()).append("\uFF01").toString());
					} else
					{
						String telno = PrefUtil.getString(activity, "telno");
						if(telno != null && telno.length() > 0)
						{
							// The task starts with state "1", which lets VersionCheckTask switch
							// server and retry once if the reply is empty; on API 11 and later it
							// uses the thread pool executor.
							if(Build.VERSION.SDK_INT >= 11)
								(new VersionCheckTask(activity, 100)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
									"1"
								});
							else
								(new VersionCheckTask(activity, 100)).execute(new String[] {
									"1"
								});
						} else
						{
							activity.showToast("\u4E3B\u53F7\u4E3A\u7A7A\uFF01");
						}
					}
				}
                return;
            case R.id.tuijian_layout:
            {
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("text/plain");
				intent.putExtra("android.intent.extra.SUBJECT", "推荐");
				// The share text is the plan description for the gateway type derived from the
				// activity's access number.
				intent.putExtra("android.intent.extra.TEXT", DualNumberUtil.getPlanDescription(DualUtil.getGatewayType(activity.getAccessNo())));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Wrapping the intent in a chooser makes the user pick the target app each time.
				activity.startActivity(Intent.createChooser(intent, "推荐"));
				return;
			}
			case R.id.set_about:
			{
				Intent intent1 = new Intent(activity, AboutActivity.class);
				activity.startActivity(intent1);
				return;
			}
			case R.id.unlogin:
			{
				activity.logout();
				return;
            }
      }
      // Ids not listed in the switch reach this return and do nothing.
      return;
        
}
		
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    
    }

    final SettingActivity activity;
}
