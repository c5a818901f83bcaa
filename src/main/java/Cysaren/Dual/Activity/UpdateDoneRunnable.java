/*
 * Runs once the update description is ready. Unless the activity is finishing, it dismisses the
 * loading dialog, clears the reference so later code sees no dialog, shows the description, and
 * re-enables the update buttons.
 */
package Cysaren.Dual.Activity;

final class UpdateDoneRunnable
    implements Runnable
{

    UpdateDoneRunnable(UpdateActivity updateactivity, String text)
    {
        activity = updateactivity;
        description = text;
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
            activity.contentView.setText(description);
        	UpdateActivity.setButtonsEnabled(activity,true);
            return;
        }
    }

    final UpdateActivity activity;
    private final String description;
}
