/*
 * Handles the two-item long-press menu shown for a number that is an exact key in indexMap: item 0
 * passes the row's number and position to showDeleteDialog, and item 1 closes the menu.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * 函数职责: 通信记录项长按选项监听器（已存联系人）
 * 作用: 处理"删除通信记录"/"取消"
 */
final class RecordDeleteOptionListener implements DialogInterface.OnClickListener {
    final RecordItemLongClickListener listener;
    private final String name;
    private final String number;
    private final int position;

    RecordDeleteOptionListener(RecordItemLongClickListener listener, final String name, final String number, final int position) {
        this.listener = listener;
        this.name = name;
        this.number = number;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                RecordActivity.showDeleteDialog(this.listener.adapter.activity, this.number, this.position);
                return;
            case 1:
                dialog.dismiss();
                return;
            // Any other index is ignored.
            default:
                return;
        }
    }
}
