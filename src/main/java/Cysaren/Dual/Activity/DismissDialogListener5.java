package Cysaren.Dual.Activity;

import android.content.DialogInterface;

final class DismissDialogListener5
    implements android.content.DialogInterface.OnClickListener
{

    DismissDialogListener5(SettingActivity settingactivity)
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
