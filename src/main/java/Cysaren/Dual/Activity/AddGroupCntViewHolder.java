/*
 * A plain holder that AddGroupCntListAdapter.getView creates once per inflated row; it fills
 * avatar and name right after construction.
 */
package Cysaren.Dual.Activity;

import android.widget.TextView;

/**
 * Caches the avatar and name views of one row; it is stored as the row's tag.
 */
final class AddGroupCntViewHolder {
	final AddGroupCntListAdapter adapter;
	TextView avatar;
	TextView name;

	AddGroupCntViewHolder(AddGroupCntListAdapter listAdapter) {
		super();
		adapter = listAdapter;
	}
}
