package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.PrefUtil;

import android.text.TextUtils;
import android.view.View;

/**
 * Click listener for toggle views of PhoneViewHolder
 * 联系人查看界面上(CntViewActivity)的ListView中的开关视图的点击事件监听
 */
final class PhoneToggleClickListener implements View.OnClickListener {
    final PhoneListAdapter adapter;
    private final int position;
    private final String phoneId;
    
    PhoneToggleClickListener(PhoneListAdapter adapter, int position, String phoneId){
        this.adapter = adapter;
        this.position = position;
        this.phoneId = phoneId;
    }

    @Override
    public final void onClick(View v) {
        int suc = PrefUtil.getInt(adapter.activity, "OauSuc");
        String accessNo = adapter.activity.getAccessNo();
        // Toggling works only when "OauSuc" is 1 and an access number is set; otherwise the click
        // does nothing.
        if(suc == 1 && !TextUtils.isEmpty(accessNo)){
            String newNum = adapter.activity.phones.get(position).number;
            // A prefixed number has the prefix stripped and its pref stored false; otherwise the
            // prefix is added and the pref stored true. The pref key is the phone id held in
            // phoneId.
            if(newNum.startsWith(adapter.activity.accessNumber)){
                newNum = newNum.replaceFirst(adapter.activity.accessNumber, "");
                PrefUtil.putBoolean(adapter.activity, phoneId, false);
            } else {
                newNum = adapter.activity.accessNumber + newNum;
                PrefUtil.putBoolean(adapter.activity, phoneId, true);
                adapter.activity.updateNetState();
            }
            
            // isOnline is cleared, and the refresh through getView sets it again if any row is
            // still prefixed.
            adapter.activity.isOnline = false;
            adapter.activity.phones.get(position).number = newNum;
            adapter.activity.adapter.notifyDataSetChanged();
        }
    }
}
