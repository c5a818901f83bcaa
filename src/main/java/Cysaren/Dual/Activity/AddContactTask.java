/*
 * Inserts a contact with its selected groups off the UI thread, then reports the outcome by
 * posting a success or failure runnable to the activity's handler. onPreExecute shows the progress
 * dialog, doInBackground hands off to addContact, and the posted runnable later dismisses the
 * dialog. addContact returns null on every path, so the outcome travels only through the handler.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.ContactsProviderHelper;

import android.os.AsyncTask;

/**
 * AsyncTask used to add a new contact
 * 添加一个新的联系人的异步处理
 */
final class AddContactTask extends AsyncTask<String, Object, String> {
    /**
     * Add contact
     * 添加联系人
     */
    private String addContact(String... params){
        String name = params[0];
        String num = params[1];

        try {
            String newCntId = ContactsProviderHelper.insertContactWithGroups(activity, 
                activity.selectedGroups, name, num);

            // An empty id from the insert counts as failure. Posting is skipped while the activity
            // is finishing.
            if(newCntId.length() <= 0){
                if(!activity.isFinishing()){
                    activity.handler.post(new AddContactFailedRunnable(this));
                }
            } else {
                if(!activity.isFinishing()){
                    activity.handler.post(new AddContactSucceededRunnable(
                        this, name, num));
                }
            }
        } catch (Exception e) {
            // Any exception lands here, including a null id failing at length(), and it is
            // reported the same way as an empty id.
            e.printStackTrace();
            if(!activity.isFinishing()){
                activity.handler.post(new AddContactFailedRunnable(this));
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        if(!activity.isFinishing()){
            activity.showProgress("正在添加联系人...");
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return addContact(params);
    }
    
    final CntAddActivity activity;

    private AddContactTask(CntAddActivity activity){
        super();
        this.activity = activity;
    }

    AddContactTask(CntAddActivity activity, byte dummy){
        this(activity);
    }
}
