/*
 * Closes the service-number confirmation dialog raised from the dialpad's secret button; no call
 * is placed and the dial input stays as typed.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * 函数职责: 拨号取消对话框监听器
 * 作用: 用户取消后关闭对话框
 */
final class DialCancelListener implements DialogInterface.OnClickListener {
    final DialpadClickListener listener;

    DialCancelListener(DialpadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
