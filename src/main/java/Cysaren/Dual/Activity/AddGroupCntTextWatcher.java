/*
 * Filters AddGroupCntActivity's contact list as the user types, passing the trimmed query to
 * filterContacts on every change.
 */
package Cysaren.Dual.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class AddGroupCntTextWatcher implements TextWatcher {
	final AddGroupCntActivity activity;

	AddGroupCntTextWatcher(AddGroupCntActivity addgroupcnt) {
		this.activity = addgroupcnt;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Whitespace-only input counts as empty, so select-all is enabled again and filterContacts
		// receives an empty string.
		if (s.toString().trim().length() > 0) {
			activity.selectAllButton.setEnabled(false);
		} else {
			activity.selectAllButton.setEnabled(true);
		}
		activity.filterContacts(s.toString().trim());
	}

}
