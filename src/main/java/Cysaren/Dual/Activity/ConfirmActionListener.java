/*
 * Dialog button listener that calls SettingActivity.startUpdateCheck and then dismisses the
 * dialog, so the check is started before the dialog closes.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class ConfirmActionListener
    implements android.content.DialogInterface.OnClickListener
{

    ConfirmActionListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.startUpdateCheck();
			dialoginterface.dismiss();
    }

    final SettingActivity activity;
}
