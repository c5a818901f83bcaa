/*
 * Long-click handler for one row of a RecordDetailAdapter. It looks up the Record at the row's
 * fixed position in the owner's items and passes it, with the position, to showRecordOptions.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Record;

import android.view.View;

final class RecordLongClickListener
    implements android.view.View.OnLongClickListener
{

    RecordLongClickListener(RecordDetailAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        adapter.owner.showRecordOptions((Record)adapter.owner.items.get(position), position);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

    final RecordDetailAdapter adapter;
    private final int position;
}
