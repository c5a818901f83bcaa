package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Ok click listener of the select-multi-item dialog, which appear for the
 * groups set up
 * 选择群组(多选)对话框(由CntViewActivity调出)相关的确定点击事件监听
 */
final class CntViewConfirmListener implements DialogInterface.OnClickListener {
    final CntViewActivity activity;
    private final boolean[] checked;
    
    CntViewConfirmListener(CntViewActivity activity, boolean[] checked){
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The shared checked array is handed to GroupSetupTask to save the groups in the
        // background.
        new GroupSetupTask(activity, checked).execute();
        dialog.dismiss();
    }
}
