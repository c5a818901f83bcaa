/*
 * Click handler for the update screen's two buttons.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.view.View;

final class UpdateClickListener
    implements android.view.View.OnClickListener
{

    UpdateClickListener(UpdateActivity updateactivity)
    {
        activity = updateactivity;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            switch (view.getId())
            {
            case R.id.bUpdate: 
					// The buttons are disabled and the progress bar is shown before the download
					// starts, so a second tap can't start another download. The download runs on a
					// new plain Thread, not the UI thread.
					UpdateActivity.setButtonsEnabled(activity,false);
					activity.stepProgress.setVisibility(View.VISIBLE);
					(new Thread(activity.downloadRunnable)).start();
                break;
            case R.id.bCancel:
					// Cancel reports RESULT_OK to the caller before finishing.
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
                break;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final UpdateActivity activity;
}
