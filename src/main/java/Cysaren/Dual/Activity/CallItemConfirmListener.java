/*
 * Dials the number captured at construction through the owning activity when the prompt's confirm
 * button is pressed, then dismisses the dialog.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * 函数职责: 电话拨打确认对话框监听器
 * 作用: 用户确认后拨打电话并关闭对话框
 */
final class CallItemConfirmListener implements DialogInterface.OnClickListener {
    private final String number;
    final RecordNameClickListener listener;

    CallItemConfirmListener(RecordNameClickListener listener, final String number) {
        this.listener = listener;
        this.number = number;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reaches the activity through listener, then adapter; the number is dialed as given, with
        // no normalization or prefix handling.
        this.listener.adapter.activity.dialNumber(this.number);
        dialog.dismiss();
    }
}
