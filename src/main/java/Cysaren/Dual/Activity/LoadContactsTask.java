package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Bean.GroupBean;
import Cysaren.Dual.Util.ContactManager;
import Cysaren.Dual.Util.ContactsProviderHelper;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * AsyncTask to load contacts and groups
 * 异步加载通讯录
 */
final class LoadContactsTask extends AsyncTask<Object, Object, String> {
    /**
     * Load contacts and groups
     * 加载通讯录联系人
     */
    private String load(){
        // firstLoad stays false while loading, and the finally block sets it back to true even
        // when loading throws.
        try {
            activity.firstLoad = false;
            int size = 0;

            //加载联系人(All)
            if(mode == 1 || mode == 3){
                ContactManager manager = ContactManager.getInstance(activity.context);
                activity.allContacts = manager.getContacts(refresh);

                // An empty result from the refresh query is retried with true, so an empty list
                // here means both queries returned nothing.
                if(activity.allContacts.size() <= 0){
                    activity.allContacts = manager.getContacts(true);
                }

                // Results reach the UI through the handler, and are dropped once the activity is
                // finishing.
                if(!activity.isFinishing()){
                    activity.handler.post(new ApplyContactListRunnable(this));
                }
            }

            //加载组
            if(mode == 2 || mode == 3){
                // Mode 2 with no group key has loaded no contacts in this pass, but
                // ApplyGroupFilterRunnable then clones allContacts, so they are loaded here.
                if(mode == 2 && groupKey.length() <= 0){
                    ContactManager manager = ContactManager.getInstance(activity.context);
                    activity.allContacts = manager.getContacts(false);

                    if(activity.allContacts.size() <= 0){
                        activity.allContacts = manager.getContacts(true);
                    }
                }

                // groupMap is cleared only when refresh is set. Otherwise the containsKey check
                // keeps each existing entry instead of replacing it.
                if(refresh){
                    activity.groupMap.clear();
                }

                ContactManager manager = ContactManager.getInstance(activity.context);
                ArrayList<GroupBean> gbs = manager.getGroups(refresh);

                if(gbs.size() <= 0){
                    gbs = manager.getGroups(true);
                }

                if(gbs.size() > 0){
                    // Each group's count is set from the members loaded by its id, and groupMap is
                    // keyed by that id.
                    for(int i = 0; i < gbs.size(); i++){
                        String groupName = gbs.get(i).name;
                        GroupBean gb = new GroupBean();
                        gb.name = groupName;
                        gb.id = gbs.get(i).id;

                        ArrayList<Contact> grouplist = ContactsProviderHelper.loadContactsByGroup(activity, gb.id);
                        size = grouplist.size();
                        gbs.get(i).count = size;

                        try {
                            if(!activity.groupMap.containsKey(gb.id)){
                                activity.groupMap.put(gb.id, grouplist);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                activity.groups = gbs;

                if(!activity.isFinishing()){
                    activity.handler.post(new ApplyGroupFilterRunnable(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally { 
            activity.firstLoad = true;
        }
        // Always returns null, and the result is not read.
        return null;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The loading text is shown only while nothing is visible yet; message 0 asks the handler
        // to show it.
        try {
            if(!activity.isFinishing() && 
                (activity.visibleContacts == null || 
                activity.visibleContacts.size() <= 0)){
                activity.loadingText = "正在加载...";
                activity.handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Object... params) {
        return load();
    }
    
    /**
     * 加载模式: 0=关闭，1=加载联系人，2=加载群组，3=加载联系人与群组
     */
    private int mode = 0;
    final CntActivity activity;
    String groupKey = "";
    private boolean refresh = false;

    public LoadContactsTask(CntActivity activity, int mode, 
            String groupKey, boolean refresh){
        super();
        this.activity = activity;
        this.mode = mode;
        this.groupKey = groupKey;
        this.refresh = refresh;
    }
}
