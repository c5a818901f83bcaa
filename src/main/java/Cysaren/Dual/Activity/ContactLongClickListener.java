/*
 * Long-pressing a contact row hands its display name, raw contact id and list position to
 * CntActivity.showDeleteDialog.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;

import android.view.View;
import android.widget.AdapterView;

/**
 * Contact列表项长按监听器
 */
final class ContactLongClickListener implements AdapterView.OnItemLongClickListener {
    final CntActivity activity;

    ContactLongClickListener(CntActivity contactsActivity) {
        this.activity = contactsActivity;
    }

    @Override
	public boolean onItemLongClick(final AdapterView<?> listView, final View view, final int position, final long id) {
        String name = ((Contact) this.activity.visibleContacts.get(position)).displayName;
        String rawContactId = ((Contact) this.activity.visibleContacts.get(position)).rawContactId;
        CntActivity.showDeleteDialog(this.activity, this.activity, name, rawContactId, position);
        // Returning true consumes the long press, so the item click listener does not also fire.
        return true;
    }
}
