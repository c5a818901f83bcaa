/*
 * A long press empties the record screen's dial input, and the false return marks the long press
 * as not handled.
 */
package Cysaren.Dual.Activity;

import android.view.View;

final class ClearTextLongClickListener implements View.OnLongClickListener {
	final RecordActivity activity;

	ClearTextLongClickListener(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}

	@Override
	public final boolean onLongClick(View view) {
		this.activity.dialInput.setText("");
		return false;
	}
}
