/*
 * Opens CntViewActivity for a tapped contact row with request code 5. It passes the contact's ids,
 * name, phone and group lists, plus the full group list.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Contact列表项点击监听器
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final CntActivity activity;

    ContactItemClickListener(CntActivity contactsActivity) {
        this.activity = contactsActivity;
    }

    @Override
	public void onItemClick(final AdapterView<?> listView, final View view, final int position, final long id) {
        try {
            // The position indexes visibleContacts, which need not hold the same rows as
            // allContacts, so editIndex is found by indexOf. For example, row 0 on screen may be
            // entry 7 of allContacts. indexOf compares with equals and yields -1 when the contact
            // is absent.
            this.activity.editIndex = this.activity.allContacts.indexOf(this.activity.visibleContacts.get(position));
            Intent intent = new Intent(this.activity, CntViewActivity.class);
            intent.putExtra("Contactid", ((Contact) this.activity.visibleContacts.get(position)).contactId);
            intent.putExtra("Rawcontactid", ((Contact) this.activity.visibleContacts.get(position)).rawContactId);
            intent.putExtra("Name", ((Contact) this.activity.visibleContacts.get(position)).displayName);
            intent.putExtra("Phonelist", ((Contact) this.activity.visibleContacts.get(position)).phoneList);
            intent.putExtra("Grouplist", ((Contact) this.activity.visibleContacts.get(position)).groupList);
            intent.putExtra("AllGplist", this.activity.groups);
            this.activity.startActivityForResult(intent, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
