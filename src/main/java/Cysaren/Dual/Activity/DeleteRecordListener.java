package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * 函数职责: 删除通信记录确认监听器
 * 作用: 用户确认后删除指定号码的通信记录
 */
final class DeleteRecordListener implements DialogInterface.OnClickListener {
    final RecordActivity activity;
    private final String number;
    private final int position;

    DeleteRecordListener(RecordActivity activity, final String number, final int position) {
        this.activity = activity;
        this.number = number;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Hands the number and list position to startDelete. Nothing is checked here, and
        // the dialog is not dismissed explicitly.
        RecordActivity.startDelete(this.activity, this.number, this.position);
    }
}
