/*
 * Holds the name view and delete button of one selected-contact row, and is stored as the row's
 * tag for reuse.
 */
package Cysaren.Dual.Activity;

import android.widget.ImageButton;
import android.widget.TextView;

final class SelectedContactViewHolder {
	ImageButton deleteButton;
	final SelectedContactAdapter adapter;
	TextView name;

	SelectedContactViewHolder(SelectedContactAdapter listAdapter) {
		super();
		adapter = listAdapter;
	}
}
