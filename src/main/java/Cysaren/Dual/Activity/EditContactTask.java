/*
 * Saves an edited contact off the UI thread by rebuilding it through ContactsProviderHelper with
 * the new name, phones and selected groups. It then posts a success or failure runnable to the
 * activity's handler. onPreExecute shows the progress dialog and the posted runnable dismisses it.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.ContactPhone;
import Cysaren.Dual.Util.ContactsProviderHelper;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * 修改联系人
 */
final class EditContactTask extends AsyncTask<Object, Object, String> {
    /**
     * Save contact
     * 保存联系人
     */
    private String saveContact(){
        try {
            // enabled stays false during the rebuild, so the OK button ignores repeat taps. The
            // finally block restores it on every path, including exceptions.
            activity.enabled = false;

            String newCntId = ContactsProviderHelper.rebuildContact(activity, 
                    name, activity.rawContactId, phones, activity.selectedGroups);

            // An empty id means failure. A non-empty id is passed on as the contact's new raw id.
            if(newCntId.length() <= 0){
                if(!activity.isFinishing()){
                    activity.handler.post(new EditContactFailedRunnable(this));
                }
            } else {
                if(!activity.isFinishing()){
                    activity.handler.post(new EditContactSucceededRunnable(
                        this, newCntId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(!activity.isFinishing()){
                activity.handler.post(new EditContactFailedRunnable(this));
            }
        } finally {
            activity.enabled = true;
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(!activity.isFinishing()){
            activity.showProgress("正在修改联系人...");
        }
    }

    @Override
    protected String doInBackground(Object... params) {
        return saveContact();
    }
    
    final CntEditActivity activity;
    String name = "";
    ArrayList<ContactPhone> phones = null;

    public EditContactTask(CntEditActivity activity, String name, 
            ArrayList<ContactPhone> phones){
        super();
        this.activity = activity;
        this.name = name;
        this.phones = phones;
    }
}
