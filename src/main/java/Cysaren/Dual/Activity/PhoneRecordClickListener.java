/*
 * Opens RecordDetailActivity for one phone row, passing the contact's name and the number at the
 * stored position. The number is read when the row is clicked, so a prefix added or removed after
 * binding is included.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for record views of PhoneViewHolder
 * 联系人查看界面上(CntViewActivity)的ListView中的记录视图的点击事件监听
 */
final class PhoneRecordClickListener implements View.OnClickListener {
    final PhoneListAdapter adapter;
    private final int position;
    
    PhoneRecordClickListener(PhoneListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent iRecord = new Intent(adapter.activity, RecordDetailActivity.class);
        
        iRecord.putExtra("Name", adapter.activity.name);
        iRecord.putExtra("Number", adapter.activity.phones.get(position).number);
        
        adapter.activity.startActivity(iRecord);
    }
}
