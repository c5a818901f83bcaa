/*
 * Turns leftover search text into a selected recipient when the box loses focus. It then
 * deduplicates the list, redraws the tags and clears the box.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Bean.ContactPhone;
import Cysaren.Dual.Util.DualUtil;

import android.text.TextUtils;
import android.view.View;

/**
 * When the search box loses focus, any typed text not yet selected becomes a selected recipient.
 */
final class MulSmsFocusListener implements View.OnFocusChangeListener {
	final MulSmsActivity activity;

	MulSmsFocusListener(MulSmsActivity mulSmsActivity) {
		this.activity = mulSmsActivity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			String number = this.activity.searchEdit.getText().toString();
			if (!TextUtils.isEmpty(number)) {
				RecipientEntry entry = new RecipientEntry(this.activity);
				// The contact's name is used only when the search shows exactly one contact with
				// exactly one number equal to the typed text. In every other case the text serves
				// as both name and number.
				if (this.activity.contacts.size() == 1
						&& ((Contact) this.activity.contacts.get(0)).phoneList
								.size() == 1
						&& ((ContactPhone) ((Contact) this.activity.contacts
								.get(0)).phoneList.get(0)).number
								.equals(number)) {
					entry.name = ((Contact) this.activity.contacts.get(0)).displayName;
					entry.number = number;
				} else {
					entry.name = number;
					entry.number = number;
				}
				this.activity.selected.add(entry);
				// selected is reassigned to whatever removeDuplicateItems returns before the tags
				// are redrawn from it.
				this.activity.selected = DualUtil.removeDuplicateItems(this.activity.selected);
				this.activity.refreshSelectedViews();
				this.activity.searchEdit.setText("");
			}
		}
	}
}
