/*
 * Adds a tapped search result to the recipients. A contact with no numbers gets a toast, and one
 * with several numbers opens the number chooser. One with a single number is added unless that
 * number is blank or already selected.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Bean.ContactPhone;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class MulSmsItemClickListener implements AdapterView.OnItemClickListener {
	final MulSmsActivity activity;

	MulSmsItemClickListener(MulSmsActivity mulSmsActivity) {
		this.activity = mulSmsActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		ArrayList<ContactPhone> phones = ((Contact) this.activity.contacts
				.get(position)).phoneList;
		String name = ((Contact) this.activity.contacts.get(position)).displayName;
		if ((phones == null) || (phones.size() <= 0)) {
			this.activity.showToast("没有电话号码！");
			return;
		}

		if (phones.size() == 1) {
			// isAdd starts false for a blank number, so a blank number with an empty selection
			// still shows the duplicate toast.
			boolean isAdd = phones.get(0).number.trim().length() > 0;
			if ((this.activity.selected != null)
					&& (this.activity.selected.size() > 0))
				for (int i = 0; i < this.activity.selected.size(); i++) {
					// an empty number or one that is already selected is not added
					if (phones.get(0).number.trim().length() <= 0
							|| phones.get(0).number
									.equals(((RecipientEntry) this.activity.selected
											.get(i)).number)) {
						isAdd = false;
						break;
					}
				}
			if (isAdd) {
				RecipientEntry entry = new RecipientEntry(this.activity);
				entry.name = name;
				entry.number = phones.get(0).number;
				this.activity.selected.add(entry);
				this.activity.refreshSelectedViews();
				// Clearing the box fires the text watcher, which reruns the search with an empty
				// string.
				this.activity.searchEdit.setText("");
			} else {
				this.activity.showToast("电话号码重复！");
			}

		} else {
			MulSmsActivity.showNumberChooser(this.activity, name, phones);
		}
	}
}
