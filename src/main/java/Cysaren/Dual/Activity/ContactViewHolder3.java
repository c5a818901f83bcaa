package Cysaren.Dual.Activity;

import android.widget.TextView;

/**
 * Caches the avatar and name views of one row; it is stored as the row's tag.
 */
final class ContactViewHolder3 {
	final ContactListAdapter3 adapter;
	TextView avatar;
	TextView name;

	ContactViewHolder3(ContactListAdapter3 listAdapter) {
		super();
		adapter = listAdapter;
	}
}
