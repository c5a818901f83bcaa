package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Choice listener of the select-multi-item dialog, which appear for the 
 * groups set up
 * 选择群组(多选)对话框(由CntAddActivity调出)相关的选择事件监听
 */
final class CntAddChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final CntAddActivity activity;
    
    CntAddChoiceListener(CntAddActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, 
            boolean isChecked) {
        // which indexes checkedGroups, so the array must be at least as long as the dialog's item
        // list.
        activity.checkedGroups[which] = isChecked;
    }
}
