/*
 * Loads call and SMS records for the activity's phone number off the UI thread, merges them into
 * one list ordered by DualUtil.timeComparator, and stores that list in activity.records. Progress
 * goes through the activity's handler: message 0 with a loading text before the work, empty
 * message 1 once the list is ready, and a ButtonEnableRunnable posted afterwards in every case.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.RecordQuery;

import android.os.AsyncTask;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;

final class RecordLoadTask extends AsyncTask
{

    private RecordLoadTask(RecordDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The byte parameter is ignored; it only gives callers a package-visible route to the private
     * constructor.
     */
    RecordLoadTask(RecordDetailActivity activity, byte b)
    {
        this(activity);
    }


    private void showLoadingMessage()
    {
        try
        {
            if(activity.isFinishing())
			{
				return;
			}

				// what 0 carries the loading text in obj for the activity's handler to show.
				Message message = new Message();
				message.what = 0;
				message.obj = "正在加载通信记录...";
				
				activity.handler.sendMessage(message);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }


    private String loadRecords()
    {

		try
		{
			// The merged list is a new ArrayList, so sorting it leaves callRecords and smsRecords
			// in their query order.
			ArrayList list = new ArrayList();
			activity.callRecords = RecordQuery.getCallRecords(activity.context, activity.phoneNumber);
			activity.smsRecords = RecordQuery.getSmsRecords(activity.context, activity.phoneNumber);
			list.addAll(activity.callRecords);
			list.addAll(activity.smsRecords);
			Collections.sort(list, DualUtil.timeComparator);
			// records is replaced only after both queries and the sort succeed. A failure leaves
			// the previous list in place and sends no message 1.
			activity.records = list;
			if(!activity.isFinishing())
				activity.handler.sendEmptyMessage(1);

		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
			// re-enable the button on the UI thread whatever the outcome
			activity.handler.post(new ButtonEnableRunnable(this));
		}

		// The task returns null, and nothing is done with it because onPostExecute isn't
		// overridden.
		return null;

    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
         return loadRecords();
    }

    @Override
    protected final void onPreExecute()
    {
         super.onPreExecute();

         showLoadingMessage();
    }

    final RecordDetailActivity activity;
}
