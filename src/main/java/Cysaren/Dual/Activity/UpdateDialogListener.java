/*
 * Dialog button listener that opens UpdateActivity with the stored string as the "update" extra
 * and then dismisses the dialog.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;
import android.content.Intent;

final class UpdateDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    UpdateDialogListener(SettingActivity settingactivity, String updateUrl)
    {
        activity = settingactivity;
        url = updateUrl;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
		Intent intent = new Intent(activity.context, UpdateActivity.class);
	    intent.putExtra("update", url);
	    activity.startActivity(intent);
	    dialoginterface.dismiss();
    }

    final SettingActivity activity;
    private final String url;
}
