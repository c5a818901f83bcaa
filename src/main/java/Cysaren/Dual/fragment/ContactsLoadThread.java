/*
 * Loads contacts on a background thread and flattens them into one ContactSummary per phone
 * number, then hands off to the UI thread by posting AdapterSetupRunnable.
 */
package Cysaren.Dual.fragment;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Bean.ContactPhone;
import Cysaren.Dual.Util.ContactManager;
import Cysaren.Dual.Util.ContactSummary;

import java.util.ArrayList;

final class ContactsLoadThread extends Thread {
	final ContactListFragment fragment;
	ContactsLoadThread(ContactListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		super.run();
		try {
			// 每个号码一行：contactId 显示为姓名，displayName 显示为号码，rawId 为选中标识
			ContactManager contactManager = ContactManager.getInstance(fragment.getActivity());
			ArrayList contacts = contactManager.getContacts(false);
			if (contacts.size() <= 0) {
				// When the false query returns nothing, the true variant is tried once, and its
				// result is used even if it is also empty.
				contacts = contactManager.getContacts(true);
			}
			for (int i = 0; i < contacts.size(); i++) {
				Contact contact = (Contact) contacts.get(i);
				for (int j = 0; j < contact.phoneList.size(); j++) {
					ContactSummary cs = new ContactSummary();
					cs.contactId = contact.displayName;
					cs.displayName = ((ContactPhone) contact.phoneList.get(j)).number;
					// The number doubles as the selection key, so a contact with two numbers, say
					// 111 and 222, gives two rows with the same name that are selected separately.
					cs.rawId = cs.displayName;
					cs.sortKey = contact.sortKey;
					// Rows are appended to the fragment's list directly from this thread; nothing
					// is shown until the posted runnable sets the adapter.
					fragment.contacts.add(cs);
				}
			}
			fragment.allContacts = fragment.contacts;
			fragment.handler.post(new AdapterSetupRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
