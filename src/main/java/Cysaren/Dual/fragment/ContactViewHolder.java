/*
 * Caches the three text views of one inflated contact row so ContactAdapter can refill it without
 * new lookups.
 */
package Cysaren.Dual.fragment;

import android.widget.TextView;

final class ContactViewHolder {
	final ContactAdapter adapter;
	TextView avatarView;
	TextView nameView;
	TextView numberView;
	ContactViewHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
