/*
 * Re-filters the contact list on every text change in the activity's smsInput, passing the whole
 * current text to filterContacts; the before and after hooks do nothing.
 */
package Cysaren.Dual.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final ContactListFragment fragment;
    SearchTextWatcher(ContactListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String queryTxt = s.toString();
        // Each keystroke builds a new list and a new ContactAdapter, which also rebuilds the
        // letter index for the filtered rows.
        ContactListFragment.filterContacts(fragment, queryTxt);
    }
    
}
