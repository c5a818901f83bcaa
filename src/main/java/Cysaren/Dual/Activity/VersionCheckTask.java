/*
 * Runs one of two background requests for SettingActivity, chosen by type. Type 100 posts a
 * VidRequest to the gateway and saves the returned vid. Type 101 fetches update text over HTTP and
 * compares its version code with the installed one. doInBackground returns the reply, or an empty
 * string on any exception. onPostExecute dismisses the progress message before acting. For type
 * 100, an empty reply with state "1" switches the server URL and starts one retry with state "2";
 * type 101 never retries.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualNumberUtil;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;
import Cysaren.Dual.update.HttpGetter;
import Cysaren.Dual.request.GatewayClient;
import Cysaren.Dual.request.VidRequest;
import Cysaren.Dual.request.VidResponse;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

final class VersionCheckTask extends AsyncTask{

    public VersionCheckTask(SettingActivity settingactivity, int itype)
    {
        // With lastState "0", no retry happens unless the first execute argument is "1".
        lastState = "0";
        activity = settingactivity;
        type = 0;
        type = itype;
    }

    /**
     * Any type other than 100 or 101 leaves the reply empty.
     */
    private String requestVersion(String... params)
    {
        if(params != null && params.length > 0)
            lastState = params[0];

        String reply = "";
		try
		{
			if(type == 100)
			{
				reply = GatewayClient.post(DualUtil.getServerUrl(activity), (new VidRequest()).buildRequest());
			}
			else if(type == 101)
			{
				reply = HttpGetter.fetchUpdateText(30000);
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			reply = "";
		}
		return reply;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return requestVersion((String[])params);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String reply;
		String s1;
		String parts[];
		String s2;
		int remoteVersion;
		int updateLevel;
        reply= (String)obj;
        super.onPostExecute(reply);
        // For a finishing activity this returns before dismissProgress, so nothing on screen is
        // touched.
        if(activity.isFinishing())
            return;
        activity.dismissProgress();
        if(type == 100)
        {
             if(reply != null && reply.length() > 0)
            {
				System.out.print(reply);
				VidResponse versionresponse = new VidResponse(reply);

				try
				{
					s1 = versionresponse.result;
					s2 = versionresponse.vid;

					// Any result other than "1" shows the failure toast, and the stored vid stays
					// unchanged.
					if(!s1.equals("1"))
					{
						activity.showToast((new StringBuilder("\u91CD\u65B0\u83B7\u53D6")).append(DualNumberUtil.getNumberLabel()).append("\u5931\u8D25\uff01").toString());
					} else
					{
						// On success the vid is saved under the preference "viddual" and also
						// shown in the re-get label.
						PrefUtil.putString(activity,"viddual", s2);
						activity.showToast((new StringBuilder("\u91CD\u65B0\u83B7\u53D6")).append(DualNumberUtil.getNumberLabel()).append("\u6210\u529F\uFF01").toString());

						activity.regetVidText.setText((new StringBuilder("\u91CD\u65B0\u83B7\u53D6\u526F\u53F7\uff08")).append(s2).append("）").toString());
					}
				}
				catch(Exception exception2)
				{
					// A null result makes s1.equals throw, which ends up here as a parse-error
					// toast.
					activity.showToast("\u89E3\u6790\u9519\u8BEF\uFF01");
				}
			} 
			else
			{
				// first attempt failed: switch gateway and retry once
				if(lastState.equals("1"))
				{
					DualUtil.switchServerUrl(activity);
					if(Build.VERSION.SDK_INT >= 11)
						(new VersionCheckTask(activity, 100)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
							"2"
						});
					else
						(new VersionCheckTask(activity, 100)).execute(new String[] {
							"2"
						});

				}else
				{
					activity.showConnectError();
				}
			}
        } else
        if(type == 101)
            if(reply != null && reply.length() > 0)
                try
                {
                    // response format: "<update level>;<version code>;..."
                    parts = reply.split(";");
                    // With no ';' in the reply, parts[1] throws and the catch below only logs it.
                    // For example, "2;35;x" gives updateLevel 2 and remoteVersion 35.
                    s1 = parts[0];
                    s2 = parts[1];
                    // An empty field ends the method silently, with no toast.
                    if(s2.length() <= 0 || s1.length() <= 0)
                        return;
                    remoteVersion = Integer.parseInt(s2);
                    updateLevel = Integer.parseInt(s1);
                    // Example: installed code 34 is less than 35, so an update exists. Level 2 is
                    // above 1 and shows the update dialog; level 1 or lower opens UpdateActivity
                    // directly with the whole reply as "update".
                    if(SettingActivity.getVersionCode(activity.context) < remoteVersion)
                    {
                        if(updateLevel > 1)
                        {
                            activity.showUpdateDialog(reply);
                        }else
                    {
							Intent intent = new Intent(activity.context, UpdateActivity.class);
							intent.putExtra("update", reply);
							activity.startActivity(intent);
					}
                    } else
                    {
                       // An installed code equal to or above the remote one shows the
                       // no-new-version toast.
                       activity.showToast("\u6CA1\u6709\u65B0\u7248\u672C\uFF01"); 
                    }
                }
                catch(Exception exception)
                {
                    // Non-numeric fields are only logged; the user sees no message.
                    exception.printStackTrace();
                } else
            {
                // An empty type-101 reply shows the connection error, with no server switch or
                // retry.
                activity.showConnectError();
            }
    }


    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        if(activity.isFinishing())
            return;
        // The progress text depends on type; any other type shows no progress message.
        if(type == 100)
            activity.showProgress((new StringBuilder("\u6B63\u5728\u91CD\u65B0\u83B7\u53D6")).append(DualNumberUtil.getNumberLabel()).append("...").toString());
        else
        if(type == 101)
            activity.showProgress((new StringBuilder("\u6B63\u5728\u68C0\u67E5\u66F4\u65B0 ")).append(DualNumberUtil.getNumberLabel()).append("...").toString());
    }

    final SettingActivity activity;
    private int type;
    private String lastState;
}
