/*
 * Filters CntActivity's contact list as the search text changes, and only onTextChanged acts.
 * Non-empty text hides headLayout, and empty text shows it again.
 */
package Cysaren.Dual.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框文本监听器
 */
final class SearchTextWatcher implements TextWatcher {
    final CntActivity activity;

    SearchTextWatcher(CntActivity contactsActivity) {
        this.activity = contactsActivity;
    }

    @Override
	public void afterTextChanged(Editable editable) {
    }

    @Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.toString().length() > 0) {
            this.activity.headLayout.setVisibility(View.GONE);
        } else {
            this.activity.headLayout.setVisibility(View.VISIBLE);
        }
        // The whole current text is passed on every change, so clearing the box also runs the
        // filter, with "".
        CntActivity.filterContacts(this.activity, charSequence.toString());
    }
}
