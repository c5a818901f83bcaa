/*
 * Keeps the two top tab backgrounds of the picker in step with the pager when a page is swiped.
 * Page 0 presses the left tab and page 1 the right, and the chosen page is stored in the
 * activity's tabIndex.
 */
package Cysaren.Dual.Activity;

import android.support.v4.view.ViewPager;

public final class ChoicePageChangeListener implements
		ViewPager.OnPageChangeListener {
	final MulSmsChoiceActivity activity;

	public ChoicePageChangeListener(
			MulSmsChoiceActivity mulSmsChoiceActivity) {
		this.activity = mulSmsChoiceActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		switch (position) {
		case 0:
			// Each case sets both tabs, so exactly one looks pressed; positions other than 0 and 1
			// leave both backgrounds unchanged.
			this.activity.leftLayout.setBackgroundDrawable(this.activity
					.getResources().getDrawable(R.drawable.toptab_left_press));
			this.activity.rightLayout.setBackgroundDrawable(this.activity
					.getResources().getDrawable(
							R.drawable.toptab_right_normal));
			break;

		case 1:
			this.activity.leftLayout.setBackgroundDrawable(this.activity
					.getResources()
					.getDrawable(R.drawable.toptab_left_normal));
			this.activity.rightLayout.setBackgroundDrawable(this.activity
					.getResources()
					.getDrawable(R.drawable.toptab_right_press));
		}

		// tabIndex is written for every position, even one that the switch ignored.
		this.activity.tabIndex = position;
	}
}
