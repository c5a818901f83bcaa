/*
 * Fetches update information for UpdateActivity in the background. onPreExecute sends message 0 to
 * the activity's handler, which UpdateHandler turns into a loading dialog. doInBackground then
 * calls UpdateActivity.loadUpdateInfo. The task returns null and has no onPostExecute.
 */
package Cysaren.Dual.Activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

final class UpdateProgressTask extends AsyncTask
{

    private UpdateProgressTask(UpdateActivity updateactivity)
    {
        activity = updateactivity;
    }

    /**
     * The byte parameter is ignored; it only exposes the private constructor within the package.
     */
    UpdateProgressTask(UpdateActivity updateactivity, byte b)
    {
        this(updateactivity);
    }


    private void showLoadingDialog()
    {
        if(activity.isFinishing())
        {
            return;
        }
		// The message is sent only while the activity isn't finishing, so no dialog is created for
		// a closing screen.
		Handler handler= activity.handler;
		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);

    }



    @Override
    protected final Object doInBackground(Object aobj[])
    {
		UpdateActivity.loadUpdateInfo(activity);
        return null;
    }

    @Override
    protected final void onPreExecute()
    {
		super.onPreExecute();
		try
		{
			showLoadingDialog();
		}
		catch(Exception exception){
			exception.printStackTrace();
		}
    }

    final UpdateActivity activity;
}
