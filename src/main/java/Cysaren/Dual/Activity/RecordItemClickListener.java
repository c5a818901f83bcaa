/*
 * Opens RecordDetailActivity for one record row, passing the resolved display name and the number
 * as the Name and Number extras.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 函数职责: 通信记录项点击监听器（左侧），进入通信记录详情页
 * 作用: 跳转到 RecordDetailActivity 查看通话/短信详情
 */
final class RecordItemClickListener implements View.OnClickListener {
    final RecordAdapter adapter;
    private final String name;
    private final String number;

    RecordItemClickListener(RecordAdapter adapter, String name, String number) {
        this.adapter = adapter;
        this.name = name;
        this.number = number;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, RecordDetailActivity.class);
        // The name may be null or empty when no contact name was resolved; it is passed along as
        // is.
        intent.putExtra("Name", this.name);
        intent.putExtra("Number", this.number);
        this.adapter.activity.startActivity(intent);
    }
}
