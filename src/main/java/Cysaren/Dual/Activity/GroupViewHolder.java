/*
 * Holds a group row's name view and clickable layout, so a recycled row skips findViewById.
 */
package Cysaren.Dual.Activity;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 群组视图持有者
 */
final class GroupViewHolder {
	final GroupListAdapter adapter;
	
	TextView nameView;
	LinearLayout layout;
	
	GroupViewHolder(GroupListAdapter adapter) {
		this.adapter = adapter;
	}
}
