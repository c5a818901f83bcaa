/*
 * Runs on the activity's handler once contacts are loaded. It closes the progress dialog, makes
 * visibleContacts a shallow copy of allContacts, and redraws the list.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;

import java.util.ArrayList;

/**
 * Load all contacts ok
 * 所有联系人加载完成
 */
final class ApplyContactListRunnable implements Runnable {
    final LoadContactsTask task;
    
    ApplyContactListRunnable(LoadContactsTask task){
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            task.activity.dismissProgress();

            // The copy lets visibleContacts change without altering allContacts.
            task.activity.visibleContacts = 
                (ArrayList<Contact>)task.activity.allContacts.clone();
            task.activity.refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
