package Cysaren.Dual.Activity;

import android.widget.TextView;

/**
 * Holds a row's avatar and name views and is stored as the row's tag.
 */
final class ContactViewHolder2 {

	final ContactListAdapter2 adapter;
	TextView avatarText;
    TextView nameText;
    
    ContactViewHolder2(ContactListAdapter2 aAdapter) {
    	adapter = aAdapter;
	}
}
