/*
 * Sends the picker pager to the page given at construction. For the left or right tab view, it
 * also sets both tab backgrounds and enables the static SMS input only for the left tab.
 */
package Cysaren.Dual.Activity;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
	final MulSmsChoiceActivity activity;
	private int page;

	public TabClickListener(MulSmsChoiceActivity mulSmsChoiceActivity,
			int page) {
		this.page = 0;
		this.activity = mulSmsChoiceActivity;
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		// The page changes for every clicked view; any id other than the two tabs stops right
		// after the change.
		this.activity.pager.setCurrentItem(this.page);
		switch (view.getId()) {
		default:
			return;

		case R.id.mul_left:
			MulSmsChoiceActivity.smsInput.setEnabled(true);
			this.activity.leftLayout.setBackgroundDrawable(this.activity
					.getResources().getDrawable(R.drawable.toptab_left_press));
			this.activity.rightLayout.setBackgroundDrawable(this.activity
					.getResources().getDrawable(
							R.drawable.toptab_right_normal));
			break;

		case R.id.mul_right:
			// Disabling the shared static input affects every screen that uses smsInput until a
			// left tab click enables it again.
			MulSmsChoiceActivity.smsInput.setEnabled(false);
			this.activity.leftLayout.setBackgroundDrawable(this.activity
					.getResources()
					.getDrawable(R.drawable.toptab_left_normal));
			this.activity.rightLayout.setBackgroundDrawable(this.activity
					.getResources()
					.getDrawable(R.drawable.toptab_right_press));
		}
	}
}
