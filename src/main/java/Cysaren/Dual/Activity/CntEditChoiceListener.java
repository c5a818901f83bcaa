package Cysaren.Dual.Activity;

import android.content.DialogInterface;

/**
 * Choice listener of the select-multi-item dialog, which appear for the
 * groups set up
 * 选择群组(多选)对话框(由CntEditActivity调出)相关的选择事件监听
 */
final class CntEditChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final CntEditActivity activity;
    private final boolean[] checked;
    
    CntEditChoiceListener(CntEditActivity activity, boolean[] checked){
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, 
            boolean isChecked) {
        // checked is the array shared with CntEditConfirmListener, and each toggle writes into it
        // directly.
        checked[which] = isChecked;
    }
}
