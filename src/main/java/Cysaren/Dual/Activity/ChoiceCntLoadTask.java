/*
 * Loads the device contacts off the main thread and flattens them into activity.allContacts, one
 * Contact per phone number. It then posts a ListRefreshTask to the activity's handler. Before
 * that, onPreExecute asks the handler to show the loading dialog when nothing has been loaded yet.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Bean.ContactPhone;
import Cysaren.Dual.Util.ContactManager;

import android.os.AsyncTask;

import java.util.ArrayList;

final class ChoiceCntLoadTask extends AsyncTask {
    final ChoiceCntActivity activity;

    private ChoiceCntLoadTask(ChoiceCntActivity choicecnt) {
        super();
        activity = choicecnt;
    }

    ChoiceCntLoadTask(ChoiceCntActivity choicecnt, byte b) {
        this(choicecnt);
    }

    private String loadContacts() {
        try {
            ContactManager contactManager = ContactManager.getInstance(activity.context);
            ArrayList<Contact> contacts = contactManager.getContacts(false);
            // An empty result from getContacts(false) triggers a second query with true.
            if (contacts.size() <= 0) {
                contacts = contactManager.getContacts(true);
            }
            if (contacts != null && contacts.size() > 0) {
                for (int i = 0; i < contacts.size(); i++) {
                    // Each phone becomes its own entry that carries the parent's name and sortKey,
                    // so a contact with two numbers yields two rows, each with rawContactId taken
                    // from that phone's id.
                    ArrayList<ContactPhone> phones = (contacts.get(i)).phoneList;
                    for (ContactPhone p : phones) {
                        Contact contact = new Contact();
                        contact.displayName = (contacts.get(i)).displayName;
                        contact.number = p.number;
                        contact.rawContactId = p.id;
                        contact.sortKey = (contacts.get(i)).sortKey;
                        activity.allContacts.add(contact);
                    }
                }
            }
            // The refresh is not posted once the activity is finishing, nor when an exception was
            // thrown earlier in the try block.
            if (!activity.isFinishing()) {
                activity.handler.post(new ListRefreshTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadContacts();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (activity.isFinishing()) {
            return;
        }
        // Message 0 makes ChoiceCntHandler show the loading dialog; it is sent only while contacts
        // is still null or empty.
        if (activity.contacts == null || activity.contacts.size() <= 0) {
            activity.loadingText = "正在加载...";
            activity.handler.sendEmptyMessage(0);
        }

    }

}
