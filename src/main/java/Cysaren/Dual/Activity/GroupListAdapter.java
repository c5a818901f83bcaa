/*
 * Adapter that draws a list of GroupBean as prop_list_item rows in the group popup. It reuses row
 * views through GroupViewHolder and attaches a click listener to each row.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.GroupBean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 群组列表适配器
 */
final class GroupListAdapter extends BaseAdapter {
    final CntActivity activity;
    private ArrayList<GroupBean> groups = new ArrayList<GroupBean>();

    public GroupListAdapter(CntActivity contactsActivity, ArrayList<GroupBean> groups) {
        this.activity = contactsActivity;
        // The list is kept as passed, so the adapter reads any later changes the caller makes to
        // it.
        this.groups = groups;
    }

    @Override
    public final int getCount() {
        return this.groups.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.groups.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View itemView = view;
        GroupViewHolder holder;
        try {
            if (view != null) {
                holder = (GroupViewHolder) view.getTag();
            } else {
                holder = new GroupViewHolder(this);
				itemView = LayoutInflater.from(this.activity).inflate(R.layout.prop_list_item, null);
                holder.nameView = (TextView) itemView.findViewById(R.id.prop_list_name);
                holder.layout = (LinearLayout) itemView.findViewById(R.id.prop_layout);
                itemView.setTag(holder);
            }
            String groupId = this.groups.get(position).id;
            String groupName = this.groups.get(position).name;
            holder.nameView.setText(groupName);
            // A new GroupItemClickListener is attached on every call, so a recycled row always
            // carries the id, name and position of the group it now shows. That position becomes
            // currentGroupId when the row is tapped.
            holder.layout.setOnClickListener(new GroupItemClickListener(this, groupId, groupName, position));
            return itemView;
        } catch (Exception e) {
            e.printStackTrace();
            return itemView;
        }
    }
}
