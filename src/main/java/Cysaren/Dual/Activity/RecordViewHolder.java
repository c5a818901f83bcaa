/*
 * Caches one list row's child views; RecordAdapter.getView stores it as the row's tag, so a
 * recycled row skips the findViewById calls.
 */
package Cysaren.Dual.Activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 函数职责: 通信记录列表视图持有者
 * 作用: 缓存通信记录列表项的控件引用
 */
final class RecordViewHolder {
    TextView countView;
    LinearLayout leftLayout;
    ImageView numberTypeIcon;
    TextView numberView;
    final RecordAdapter adapter;
    TextView freeView;
    TextView nameView;
    LinearLayout rightLayout;
    ImageView typeIcon;

    RecordViewHolder(RecordAdapter adapter) {
        this.adapter = adapter;
    }
}
