/*
 * Removes a tapped recipient tag: the view's tag holds its RecipientEntry, which leaves the
 * selected list while the view leaves the tag layout.
 */
package Cysaren.Dual.Activity;

import android.view.View;

final class MulSmsTagRemoveListener implements View.OnClickListener {
	final MulSmsActivity activity;

	MulSmsTagRemoveListener(MulSmsActivity mulSmsActivity) {
		this.activity = mulSmsActivity;
	}

	@Override
	public final void onClick(View view) {
		RecipientEntry entry = (RecipientEntry) view.getTag();
		// RecipientEntry doesn't override equals, so only this exact object is removed.
		this.activity.selected.remove(entry);
		this.activity.selectedLayout.removeView(view);
	}
}
