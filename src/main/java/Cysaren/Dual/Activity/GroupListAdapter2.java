package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.GroupBean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 群组列表适配器
 * 
 */
final class GroupListAdapter2 extends BaseAdapter {
	final ManagerGroupActivity activity;

	private GroupListAdapter2(ManagerGroupActivity paramActivity) {
		activity = paramActivity;
	}

	GroupListAdapter2(ManagerGroupActivity paramActivity, byte paramByte) {
		this(paramActivity);
	}

	public final int getCount() {
		return activity.displayGroups.size();
	}

	public final Object getItem(int paramInt) {
		return activity.displayGroups.get(paramInt);
	}

	/**
	 * The item id is the list position, so ids change when the list is reloaded.
	 */
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * Rows are reused. A fresh view gets a GroupViewHolder2 as its tag, and a recycled view reads
	 * the holder back.
	 */
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		View localView1;
		int i;
		String str1;
		String str2;
		GroupViewHolder2 localGroupViewHolder2;
		try {
			// Name, id and count are read from displayGroups at this position on every bind.
			str1 = ((GroupBean) activity.displayGroups.get(paramInt)).name;
			str2 = ((GroupBean) activity.displayGroups.get(paramInt)).id;
			i = ((GroupBean) activity.displayGroups.get(paramInt)).count;
			if (paramView == null) {
				localGroupViewHolder2 = new GroupViewHolder2(this);
				paramView = LayoutInflater.from(activity).inflate(R.layout.group_manager_list_item,
						null);
				localGroupViewHolder2.nameView = ((TextView) paramView.findViewById(R.id.group_name));
				localGroupViewHolder2.countView = ((TextView) paramView.findViewById(R.id.group_count));
				localGroupViewHolder2.layout = ((LinearLayout) paramView.findViewById(R.id.group_left_layout));
				localGroupViewHolder2.actionButton = (Button) paramView
						.findViewById(R.id.group_right_layout);
				paramView.setTag(localGroupViewHolder2);
				localView1 = paramView;
			} else {
				localGroupViewHolder2 = (GroupViewHolder2) paramView.getTag();
				localView1 = paramView;
			}

		} catch (Exception localException1) {
			// If the lookup or inflation fails, the incoming view is returned unchanged.
			localException1.printStackTrace();
			return paramView;
		}

		try {
			localGroupViewHolder2.nameView.setText(str1);
			localGroupViewHolder2.countView.setText(new StringBuilder(String.valueOf(i)).toString());
			// Listeners are rebuilt on every bind, so a recycled row acts on its current group
			// rather than the one it was first made for.
			localGroupViewHolder2.actionButton.setOnClickListener(new GroupDeleteClickListener2(this,
					str1, str2));
			localGroupViewHolder2.layout.setOnClickListener(new GroupItemClickListener2(this, str1, paramInt,
					str2));
		} catch (Exception localException3) {
			localException3.printStackTrace();
		}
		return localView1;
	}
}
