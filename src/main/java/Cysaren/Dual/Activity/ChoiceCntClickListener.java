/*
 * Handles the choose-contacts screen's buttons. Back closes the screen, and confirm returns
 * selectedContacts to the caller under the extra "selectedList" with RESULT_OK. The toggle button
 * delegates to ChoiceCntActivity.toggleSelectAll.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ChoiceCntClickListener implements android.view.View.OnClickListener {
	final ChoiceCntActivity activity;

	ChoiceCntClickListener(ChoiceCntActivity choicecnt) {
		activity = choicecnt;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.choice_cnt_back:
			activity.finish();
			break;
		case R.id.add_cnt_ok:
			Intent intent = new Intent();
			// With nothing selected, no result is set and the screen stays open behind a toast.
			if (activity.selectedContacts != null && activity.selectedContacts.size() > 0) {
				intent.putExtra("selectedList", activity.selectedContacts);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				activity.showToast("请选择联系人！");
			}
			break;
		case R.id.add_cnt_choice:
			ChoiceCntActivity.toggleSelectAll(activity);
			break;
		}
	}
}
