package Cysaren.Dual.Activity;

import android.content.Intent;
import android.os.AsyncTask;

import Cysaren.Dual.update.HttpGetter;

/**
 * Checks for a newer app version off the UI thread. Every outcome that offers no update ends in
 * activity.openNextScreen().
 */
final class UpdateCheckTask extends AsyncTask
{
    final BootActivity activity;

    private UpdateCheckTask(BootActivity paramBootActivity)
    {
        this.activity = paramBootActivity;
    }

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    UpdateCheckTask(BootActivity paramBootActivity, byte paramByte)
    {
        this(paramBootActivity);
    }

    /**
     * A failed fetch yields "", which onPostExecute treats the same as "no update".
     */
    private String fetchVersion()
    {
        String str;
        try
        {
            str = HttpGetter.fetchUpdateText(2000);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            str = "";
        }
        return str;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
        return fetchVersion();
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
        String str = (String)paramObject;
        super.onPostExecute(str);
        // Skips all UI work once the activity is closing.
        if (this.activity.isFinishing())
            return;
        // An empty reply means nothing to offer, so startup continues.
        if ((str == null) || (str.length() <= 0))
        {
            this.activity.openNextScreen();
            return;
        }
        try
        {
            // Expected format: "<update level>;<version>"
            String[] arrayOfString = str.split(";");
            // A reply without ';' makes the [1] lookup throw, and the catch below continues
            // startup.
            String strUpdateLevel = arrayOfString[0];
            String strUpdateVersion = arrayOfString[1];
            if ((strUpdateVersion.length() <= 0) || (strUpdateLevel.length() <= 0))
            {
                this.activity.openNextScreen();
                return;
            }
            int iUpdateVersion = Integer.parseInt(strUpdateVersion);
            int iUpdateLevel = Integer.parseInt(strUpdateLevel);
            int iCurrentVersion = BaseActivity.getVersionCode(this.activity);
            // Example: "3;120" with current version 110 shows the dialog; "1;120" opens
            // UpdateActivity instead. Both receive the whole reply string.
            if (iCurrentVersion < iUpdateVersion)
            {
                // Levels above 1 use the dialog; level 1 and below use the full update screen.
                if (iUpdateLevel > 1)
                {
                    this.activity.showUpdateDialog(str);
                    return;
                }
                // Started with request code 0, so the activity's onActivityResult receives the
                // outcome under that code.
                Intent localIntent = new Intent(this.activity, UpdateActivity.class);
                localIntent.putExtra("update", str);
                this.activity.startActivityForResult(localIntent, 0);
                return;
            }
            this.activity.openNextScreen();
        }
        catch (Exception localException)
        {
            this.activity.openNextScreen();
            localException.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
