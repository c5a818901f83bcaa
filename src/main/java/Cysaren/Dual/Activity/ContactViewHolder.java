/*
 * Holds a contact row's badge, name and icon views, so a recycled row skips findViewById.
 */
package Cysaren.Dual.Activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 联系人视图持有者
 */
final class ContactViewHolder {
	final ContactListAdapter adapter;
	
	TextView initial;
	TextView name;
	ImageView typeIcon;
	
	ContactViewHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}
}
