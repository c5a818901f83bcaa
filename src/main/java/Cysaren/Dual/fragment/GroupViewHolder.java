/*
 * Caches one group row's name and count text views for reuse by GroupAdapter.
 */
package Cysaren.Dual.fragment;

import android.widget.TextView;

final class GroupViewHolder {
	final GroupAdapter adapter;
	TextView nameView;
	TextView numberView;
	GroupViewHolder(GroupAdapter adapter) {
		this.adapter = adapter;
	}
}
