package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Record;

import android.view.View;

final class RecordLongClickListener
    implements android.view.View.OnLongClickListener
{

    RecordLongClickListener(RecordAdapter2 recordadapter2, int i)
    {
        adapter = recordadapter2;
        position = i;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        adapter.owner.showRecordOptions((Record)adapter.owner.items.get(position), position);
        return true;
    }

    final RecordAdapter2 adapter;
    private final int position;
}
