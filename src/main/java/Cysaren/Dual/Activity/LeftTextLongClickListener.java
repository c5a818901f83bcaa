/*
 * Long-press handler for a row's left text view that opens the options menu for the record at a
 * position captured at construction.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Record;

import android.view.View;

final class LeftTextLongClickListener implements View.OnLongClickListener {
	
	final RecordDetailAdapter owner;
	
	private final int position;

	LeftTextLongClickListener(RecordDetailAdapter adapter, int position) {
		
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View view) {
		
		owner.owner.showRecordOptions((Record) owner.owner.items.get(this.position), this.position);
		// Returning true marks the long press as handled.
		return true;
	}
}
