/*
 * Handles a pick from a dialog listing one contact's numbers. The last item only closes the
 * dialog. Any other number is added to activity.selected as a RecipientEntry with the contact's
 * name, unless it is blank or already present. After an add, the selected views refresh and the
 * search field is cleared.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * 多发短信-添加号码，选择号码监听
 */
final class SmsNumberPickListener implements DialogInterface.OnClickListener {
	final MulSmsActivity activity;
	/**
	 * The final element is the close entry, not a number.
	 */
	private final CharSequence[] numbers;
	private final String name;

	SmsNumberPickListener(MulSmsActivity mulSmsActivity, CharSequence[] numbers,
			String name) {
		activity = mulSmsActivity;
		this.numbers = numbers;
		this.name = name;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (which == this.numbers.length - 1) {
			dialog.dismiss();
		} else {
			// A blank number starts as not addable. Even with nothing selected, it ends at the
			// duplicate toast.
			boolean isAdd = numbers[which].toString().trim().length() > 0;
			if (activity.selected != null && activity.selected.size() > 0) {
				int j = 0;
				while (true) {
					if (j >= activity.selected.size()) {
						break;
					}
					// A blank number, or one already selected, counts as a duplicate. Exact string
					// match is used.
					if (numbers[which].toString().trim().length() <= 0
							|| this.numbers[which].toString().equals(((RecipientEntry) activity.selected
									.get(j)).number)) {
						isAdd = false;
						break;
					}
					j++;
				}
			}

			if (isAdd) {
				RecipientEntry entry = new RecipientEntry(activity);
				entry.name = this.name;
				entry.number = this.numbers[which].toString();
				activity.selected.add(entry);
				activity.refreshSelectedViews();
				activity.searchEdit.setText("");
			} else {
				activity.showToast("电话号码重复！");
			}
		}
	}
}
