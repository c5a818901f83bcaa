package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Cancel click listener of the select-multi-item dialog, which appear for the
 * groups set up
 * 选择群组(多选)对话框(由CntViewActivity调出)相关的取消点击事件监听
 */
final class CntViewCancelListener implements DialogInterface.OnClickListener {
    final CntViewActivity activity;
    
    CntViewCancelListener(CntViewActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; ticks already written to the shared array stay.
        dialog.dismiss();
    }
}
