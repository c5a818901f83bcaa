/*
 * Binds each entry of the view activity's phones list to a row, reusing inflated rows through a
 * PhoneViewHolder stored as the view's tag. A number is shown with the access prefix when its
 * phone id is enabled in preferences, and getView writes that prefixed number back into
 * activity.phones. Each bind also attaches new record and toggle listeners that carry the row
 * position and phone id.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.PrefUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Adapter for the ListView of current activity("CntViewActivity")
 * 联系人查看界面上(CntViewActivity)的ListView的适配器
 */
final class PhoneListAdapter extends BaseAdapter {
    @Override
    public final int getCount() {
        return activity.phones.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.phones.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PhoneViewHolder item;
        View v = convertView;
        try {
            // A recycled row already holds its holder in its tag, so inflation and view lookups
            // run only for new rows.
            if(v != null){
                item = (PhoneViewHolder)v.getTag();
            } else {
                item = new PhoneViewHolder(this);
                v = LayoutInflater.from(activity).inflate(R.layout.cntview_list_item, null);
                
                item.numberView = (TextView)v.findViewById(R.id.cnt_view_number);
                item.recordView = (LinearLayout)v.findViewById(R.id.cntview_record);
                item.iconView = (ImageView) v.findViewById(R.id.cnt_msg_set_id);
                item.toggleView = (LinearLayout)v.findViewById(R.id.cnt_view_onoff_set);
                 
                v.setTag(item);
            }
            
            boolean isTelphone = false;
            String num = activity.phones.get(position).number;
            String key = activity.phones.get(position).id;
            item.toggleView.setEnabled(true);
            
            // A number equal to the access number itself is shown as a plain telephone entry.
            if(num.equals(activity.accessNumber)){
                isTelphone = true;
            } else {
                if(PrefUtil.getBoolean(activity, key)){
                    isTelphone = false;
                    // The prefix is added only when missing, so repeated binds don't stack it. For
                    // example, access number "17" and stored "555" become "17555", and a later
                    // bind leaves "17555" unchanged.
                    if(!num.startsWith(activity.accessNumber)){
                        num = activity.accessNumber + num;
                        activity.phones.get(position).number = num;
                    }
                    
                    // An area of "GAS_T" picks the tab_jia icon; any other value, or null, picks
                    // tab_vid.
                    if(activity.accessArea != null && activity.accessArea.equals("GAS_T")) {
                        item.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.tab_jia));
                    } else {
                        item.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.tab_vid));
                    }
                    
                    // isOnline is set whenever any bound row is enabled, and it is never cleared
                    // here.
                    activity.isOnline = true;
                } else {
                    isTelphone = true;
                }
            }

            if(isTelphone){
                item.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.tab_tel));
            }
            
            item.numberView.setText(num);
            item.recordView.setOnClickListener(
                 new PhoneRecordClickListener(this, position));
            item.toggleView.setOnClickListener(
                 new PhoneToggleClickListener(this, position, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
    
    final CntViewActivity activity;
    
    private PhoneListAdapter(CntViewActivity activity){
        super();
        this.activity = activity;
    }

    PhoneListAdapter(CntViewActivity activity, byte dummy){
        this(activity);
    }
}
