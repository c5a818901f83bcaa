package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Ok click listener of the select-multi-item dialog, which appear for the 
 * groups set up
 * 选择群组(多选)对话框(由CntAddActivity调出)相关的确定点击事件监听
 */
final class CntAddConfirmListener implements DialogInterface.OnClickListener {
    final CntAddActivity activity;
    
    CntAddConfirmListener(CntAddActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Ticks are already written into checkedGroups while toggling; OK applies them and closes
        // the dialog.
        CntAddActivity.updateSelectedGroups(activity, activity.checkedGroups);
        dialog.dismiss();
    }
}
