/*
 * Dials the number of the tapped row. The position is used as an index into activity.phones, the
 * same list the phone adapter reads.
 */
package Cysaren.Dual.Activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener of the ListView of the current activity("CntViewActivity")
 * 联系人查看界面上(CntViewActivity)的ListVIew中的Item点击事件监听
 */
final class CntViewItemClickListener implements AdapterView.OnItemClickListener {
    final CntViewActivity activity;
    
    CntViewItemClickListener(CntViewActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, 
            int position, long id) {
        try {
            // Errors such as an out-of-range position are printed and ignored.
            activity.dialNumber(activity.phones.get(position).number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
