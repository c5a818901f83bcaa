/*
 * Supplies the two pager pages of the picker: a contact list at position 0 and a group list at
 * position 1. A new fragment is made each time the pager asks for one.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.fragment.ContactListFragment;
import Cysaren.Dual.fragment.GroupListFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class ChoicePagerAdapter extends FragmentPagerAdapter {
	final MulSmsChoiceActivity activity;

	public ChoicePagerAdapter(MulSmsChoiceActivity mulSmsChoiceActivity,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = mulSmsChoiceActivity;
	}

	@Override
	public final int getCount() {
		// This must match the cases in getItem, because any larger count leads the pager to a
		// position that throws.
		return 2;
	}

	@Override
	public final Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new ContactListFragment();
		case 1:
			return new GroupListFragment();
		}

		// Reached only for positions outside 0 and 1.
		throw new IllegalStateException("No fragment at position " + position);
	}
}
