/*
 * Backs the group list. It fills recycled rows through GroupViewHolder with each group's name and
 * member count, and paints rows whose id string is in the fragment's selectedIds with the
 * highlight colour. Unlike ContactAdapter, it builds no letter index.
 */
package Cysaren.Dual.fragment;

import Cysaren.Dual.Activity.R;
import Cysaren.Dual.Bean.GroupBean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class GroupAdapter extends BaseAdapter 
{
	
    final GroupListFragment fragment;
	private ArrayList items = new ArrayList();
	
	public GroupAdapter(GroupListFragment fragment, ArrayList items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		String groupName = ((GroupBean)items.get(position)).name;
		// The id is turned into a String so it compares equal to the entries
		// GroupItemClickListener stores in selectedIds.
		String groupId = ((GroupBean)items.get(position)).id+"";
		// The second text view shows the member count worked out by GroupsLoadThread.
		String number = ((GroupBean)items.get(position)).count+"";
		
		GroupViewHolder holder;
		
		// 如果convertView为空，则创建holder对象，指定视图以及id
		if (convertView == null) {
			holder = new GroupViewHolder(this);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.choice_gp_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.choice_gp_name);
			holder.numberView = (TextView) convertView.findViewById(R.id.choice_gp_number);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		holder.nameView.setText(groupName);
		holder.numberView.setText(number);
		
		if (items.size()>0) {
			for (int i = 0; i < items.size(); i++) {
				// The row is reset first because a recycled row may still carry another group's
				// highlight.
				convertView.setBackgroundColor(fragment.normalColor);
			}
		}

		if (fragment.selectedIds.size()>0) {
			for (int i = 0; i < fragment.selectedIds.size(); i++) {
				if (((String)fragment.selectedIds.get(i)).equals(groupId)) {
					convertView.setBackgroundColor(fragment.highlightColor);
				}
			}
		}
		
		return convertView;
	}
    
}
