/*
 * Handles the confirm button of the dialpad's service-number prompt by dialing accessNo itself.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * 函数职责: 拨号确认对话框监听器（拨打服务号）
 * 作用: 用户确认后拨打服务号，成功时清空输入框
 */
final class DialConfirmListener implements DialogInterface.OnClickListener {
    final DialpadClickListener listener;

    DialConfirmListener(DialpadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The boolean from dialNumber decides whether the typed input is cleared; after a failed
        // dial the input is kept, and the dialog closes in either case.
        if (this.listener.activity.dialNumber(this.listener.activity.accessNo)) {
            this.listener.activity.dialInput.setText("");
        }
        dialog.dismiss();
    }
}
