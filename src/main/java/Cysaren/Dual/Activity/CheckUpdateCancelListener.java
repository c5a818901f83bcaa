/*
 * A SettingActivity dialog button handler that only dismisses the dialog; the activity field
 * declared at the end of the class is never read.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class CheckUpdateCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    CheckUpdateCancelListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final SettingActivity activity;
}
