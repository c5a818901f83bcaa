package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * 多发短信-添加号码，选择号码监听
 */
final class SmsNumberPickListener implements DialogInterface.OnClickListener {
	final MulSmsActivity activity;
	private final CharSequence[] numbers;
	private final String name;

	SmsNumberPickListener(MulSmsActivity paramActivity, CharSequence[] paramArrayOfCharSequence,
			String paramString) {
		activity = paramActivity;
		numbers = paramArrayOfCharSequence;
		name = paramString;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The last entry in numbers is the cancel item, not a number.
		if (paramInt == this.numbers.length - 1) {
			paramDialogInterface.dismiss();
		} else {
			boolean flag = numbers[paramInt].toString().trim().length() > 0;
			if (activity.selected != null && activity.selected.size() > 0) {
				int j = 0;
				while (true) {
					if (j >= activity.selected.size()) {
						break;
					}
					// A blank number, or one already selected, counts as a duplicate. Exact string
					// match is used.
					if (numbers[paramInt].toString().trim().length() <= 0
							|| this.numbers[paramInt].toString().equals(((RecipientEntry) activity.selected
									.get(j)).number)) {
						flag = false;
						break;
					}
					j++;
				}
			}

			if (flag) {
				RecipientEntry localRecipientEntry = new RecipientEntry(activity);
				localRecipientEntry.name = this.name;
				localRecipientEntry.number = this.numbers[paramInt].toString();
				activity.selected.add(localRecipientEntry);
				activity.refreshSelectedViews();
				activity.searchEdit.setText("");
			} else {
				activity.showToast("电话号码重复！");
			}
		}
	}
}
