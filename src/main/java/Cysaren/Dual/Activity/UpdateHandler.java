/*
 * Handler for UpdateActivity messages. Only what 0 is acted on: it creates a new LoadingDialog and
 * stores it in activity.dialog, where UpdateDoneRunnable and UpdateFailedRunnable later dismiss
 * it. Other codes are ignored, and errors are logged.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Ext.LoadingDialog;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler{

    UpdateHandler(UpdateActivity updateActivity)
    {
        activity = updateActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
		try
		{
			switch(message.what)
			{

				case 0:
					try
					{
						activity.dialog =new  LoadingDialog(activity.context);
						activity.dialog.show();
					}
					catch(Exception exception2)
					{ exception2.printStackTrace(); }
				break;
			}
		}
		catch(Exception exception){
			exception.printStackTrace();
		} 
	}

    final UpdateActivity activity;
}
