/*
 * A dialog button handler built with the RecordActivity that shows the dialog; dismissing is its
 * only effect, so it changes no data.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * 函数职责: 关闭对话框监听器
 */
final class DeleteRecordCancelListener implements DialogInterface.OnClickListener {
    final RecordActivity activity;

    DeleteRecordCancelListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog. The activity reference is held but not read.
        dialog.dismiss();
    }
}
