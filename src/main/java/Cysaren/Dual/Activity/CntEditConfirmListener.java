package Cysaren.Dual.Activity;

import android.content.Context;
import android.content.DialogInterface;

/**
 * OK click listener of the select-multi-item dialog, which appear for the
 * groups set up
 * 选择群组(多选)对话框(由CntEditActivity调出)相关的确定点击事件监听
 */
final class CntEditConfirmListener implements DialogInterface.OnClickListener {
    final CntEditActivity activity;
    private final Context context;
    private final boolean[] checked;
    
    CntEditConfirmListener(CntEditActivity activity, Context context, 
            boolean[] checked){
        this.activity = activity;
        this.context = context;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The shared checked array is applied only on OK; the dialog closes afterwards.
        CntEditActivity.updateSelectedGroups(activity, checked);
        dialog.dismiss();
    }
}
