/*
 * Handles the back and done buttons of the recipient picker. Done reads the static selectedItems
 * of both fragments and expands each chosen group into its members' numbers through the contacts
 * provider. It then returns everything to the caller as a list of Contact objects with RESULT_OK.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Bean.ContactPhone;
import Cysaren.Dual.Bean.GroupBean;
import Cysaren.Dual.Util.ContactSummary;
import Cysaren.Dual.Util.ContactsProviderHelper;
import Cysaren.Dual.fragment.ContactListFragment;
import Cysaren.Dual.fragment.GroupListFragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class MulSmsChoiceClickListener implements View.OnClickListener {
	final MulSmsChoiceActivity activity;

	MulSmsChoiceClickListener(MulSmsChoiceActivity mulSmsChoiceActivity) {
		this.activity = mulSmsChoiceActivity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.mulsms_back:
			this.activity.finish();
			break;
		case R.id.choice_mul_down:
			Intent intent = new Intent();
			intent.putExtra("IsAdd", true);
			// The picks of both tabs go back as "selectedList", as ChoiceCntActivity returns them:
			// each picked number, then each number of each picked group's members.
			ArrayList<Contact> picked = new ArrayList<Contact>();
			for (Object item : ContactListFragment.selectedItems) {
				addRecipient(picked, ((ContactSummary) item).contactId, ((ContactSummary) item).displayName);
			}
			for (Object group : GroupListFragment.selectedItems) {
				// Members are loaded by group id at click time. A member with three numbers adds
				// three entries, and an empty group adds none.
				for (Object member : ContactsProviderHelper.loadContactsByGroup(activity, ((GroupBean) group).id)) {
					for (Object phone : ((Contact) member).phoneList) {
						addRecipient(picked, ((Contact) member).displayName, ((ContactPhone) phone).number);
					}
				}
			}
			intent.putExtra("selectedList", picked);
			// The caller gets "IsAdd" as true. Back finishes without
			// setting a result.
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
			break;
		}
	}

	/**
	 * Builds a Contact holding only a display name and a number, then appends it. Nothing here
	 * filters duplicates.
	 */
	private static void addRecipient(ArrayList<Contact> list, String name, String number) {
		Contact contact = new Contact();
		contact.displayName = name;
		contact.number = number;
		list.add(contact);
	}
}
