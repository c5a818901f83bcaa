/*
 * Fetches the update text on a background thread with HttpGetter.fetchUpdateText(2000). Back on
 * the UI thread, it compares the text's version with the installed version code. A newer version
 * either shows the activity's update dialog or starts UpdateActivity for a result, depending on
 * the update level. A failed fetch becomes an empty reply and takes the same path as no update.
 */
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

    private UpdateCheckTask(BootActivity bootActivity)
    {
        this.activity = bootActivity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    UpdateCheckTask(BootActivity bootActivity, byte unused)
    {
        this(bootActivity);
    }

    private String fetchVersion()
    {
        String reply;
        try
        {
            reply = HttpGetter.fetchUpdateText(2000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // An empty string rather than null, so onPostExecute treats the failure as an empty
            // reply and goes straight to the next screen.
            reply = "";
        }
        return reply;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return fetchVersion();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        String reply = (String)result;
        super.onPostExecute(reply);
        // Once the activity is finishing, nothing is opened, so no screen is started from a
        // closing activity.
        if (this.activity.isFinishing())
            return;
        if ((reply == null) || (reply.length() <= 0))
        {
            this.activity.openNextScreen();
            return;
        }
        try
        {
            // Expected format: "<update level>;<version>"
            String[] parts = reply.split(";");
            // A reply without a semicolon splits into one part, so parts[1] throws and the catch
            // opens the next screen; "1;" also gives one part, because split drops trailing empty
            // strings.
            String strUpdateLevel = parts[0];
            String strUpdateVersion = parts[1];
            if ((strUpdateVersion.length() <= 0) || (strUpdateLevel.length() <= 0))
            {
                this.activity.openNextScreen();
                return;
            }
            // A non-numeric part throws NumberFormatException, which is handled by the catch
            // below.
            int iUpdateVersion = Integer.parseInt(strUpdateVersion);
            int iUpdateLevel = Integer.parseInt(strUpdateLevel);
            int iCurrentVersion = BaseActivity.getVersionCode(this.activity);
            if (iCurrentVersion < iUpdateVersion)
            {
                // Example: with installed version 12, the reply "2;15" gives level 2 and shows the
                // dialog, while "1;15" starts UpdateActivity with request code 0 and the full
                // reply as the extra "update".
                if (iUpdateLevel > 1)
                {
                    this.activity.showUpdateDialog(reply);
                    return;
                }
                Intent intent = new Intent(this.activity, UpdateActivity.class);
                intent.putExtra("update", reply);
                this.activity.startActivityForResult(intent, 0);
                return;
            }
            // The offered version is equal to or older than the installed one.
            this.activity.openNextScreen();
        }
        catch (Exception e)
        {
            this.activity.openNextScreen();
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
