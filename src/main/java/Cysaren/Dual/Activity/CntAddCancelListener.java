package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Cancel click listener of the select-multi-item dialog, which appear for the
 * groups set up
 * 选择群组(多选)对话框(由CntAddActivity调出)相关的取消点击事件监听
 */
final class CntAddCancelListener implements DialogInterface.OnClickListener {
    final CntAddActivity activity;
    
    CntAddCancelListener(CntAddActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; ticks the choice listener already wrote to checkedGroups stay as
        // they are.
        dialog.dismiss();
    }
}
