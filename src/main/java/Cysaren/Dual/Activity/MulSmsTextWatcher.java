/*
 * Reruns the activity's contact search with the whole box content after every edit. This includes
 * edits made in code, such as clearing the box after a recipient is added.
 */
package Cysaren.Dual.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class MulSmsTextWatcher implements TextWatcher {
	final MulSmsActivity activity;

	MulSmsTextWatcher(MulSmsActivity mulSmsActivity) {
		this.activity = mulSmsActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		MulSmsActivity.searchContacts(this.activity, editable.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start,
			int before, int count) {
	}
}
