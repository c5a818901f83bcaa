/*
 * Runs when the update description can't be fetched. Unless the activity is already finishing, it
 * dismisses and clears the loading dialog, shows a fixed failure toast, and finishes the activity.
 */
package Cysaren.Dual.Activity;

final class UpdateFailedRunnable
    implements Runnable
{

    UpdateFailedRunnable(UpdateActivity updateactivity)
    {
        activity = updateactivity;
    }

    @Override
    public final void run()
    {
        if(activity.isFinishing())
        {
            return;
        } else
        {
            if(activity.dialog != null)
            {
                activity.dialog.dismiss();
                activity.dialog = null;
            }
            activity.showToast("\u83B7\u53D6\u66F4\u65B0\u63CF\u8FF0\u5931\u8D25\uFF01");
            activity.finish();
            return;
        }
    }

    final UpdateActivity activity;
}
