/*
 * Holds the four views of one inflated phone row, so PhoneListAdapter can rebind a recycled row
 * without calling findViewById again.
 */
package Cysaren.Dual.Activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewHolder of the ListView for the current activity("CntViewActivity")
 * 联系人查看界面上(CntViewActivity)的ListView的视图持有器
 */
final class PhoneViewHolder {
    TextView numberView;
    LinearLayout recordView;
    ImageView iconView;
    LinearLayout toggleView;
    
    final PhoneListAdapter owner;

    PhoneViewHolder(PhoneListAdapter adapter){
        owner = adapter;
    }
}
