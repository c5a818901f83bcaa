package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;

import java.util.ArrayList;

/**
 * Load all contacts for groups ok
 * 加载所有的联系人分组
 */
final class ApplyGroupFilterRunnable implements Runnable {
    final LoadContactsTask task;
    
    ApplyGroupFilterRunnable(LoadContactsTask task){
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.dismissProgress();

        try {
            // A non-empty group key swaps allContacts for that group's members from groupMap.
            // Otherwise the view resets to all contacts: group -100, scroll 0, title "联系人".
            if(task.groupKey != null && task.groupKey.length() > 0){
                task.activity.allContacts = (ArrayList) task.activity.groupMap.get(task.groupKey);
                task.activity.visibleContacts = (ArrayList<Contact>)task.activity.allContacts.clone();
            } else {
                task.activity.currentGroupId = -100;
                task.activity.scrollPosition = 0;
                task.activity.titleText.setText("联系人");
                task.activity.visibleContacts = 
                    (ArrayList<Contact>)task.activity.allContacts.clone();
            }

            task.activity.refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
