/*
 * Closes the dialog when the cancel button of the service-number call prompt is pressed and does
 * nothing else; the record listener is only kept as a field.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * 函数职责: 电话拨打取消对话框监听器
 * 作用: 用户取消后关闭对话框
 */
final class CallItemCancelListener implements DialogInterface.OnClickListener {
    final RecordNameClickListener listener;

    CallItemCancelListener(RecordNameClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
