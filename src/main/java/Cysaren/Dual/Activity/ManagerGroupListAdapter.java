/*
 * Feeds the group manager list from activity.displayGroups, one row per group showing its name,
 * member count and an action button. getView works in two guarded stages. The first reads the
 * group and reuses or inflates the row; the second fills the texts and attaches new listeners,
 * ManagerGroupDeleteClickListener on the button and ManagerGroupItemClickListener on the left
 * layout. The adapter keeps no data, so each row reflects displayGroups as it stands when that row
 * is bound.
 */
package Cysaren.Dual.Activity;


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
final class ManagerGroupListAdapter extends BaseAdapter {
	/**
	 * Supplies displayGroups and the context that the row listeners use to build their dialogs.
	 */
	final ManagerGroupActivity activity;

	private ManagerGroupListAdapter(ManagerGroupActivity managerActivity) {
		activity = managerActivity;
	}

	/**
	 * The byte argument is ignored and only tells this constructor apart from the private one.
	 */
	ManagerGroupListAdapter(ManagerGroupActivity managerActivity, byte unused) {
		this(managerActivity);
	}

	public final int getCount() {
		return activity.displayGroups.size();
	}

	public final Object getItem(int position) {
		return activity.displayGroups.get(position);
	}

	/**
	 * The item id is the list position, so ids change when the list is reloaded.
	 */
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are reused. A fresh view gets a ManagerGroupViewHolder as its tag, and a recycled view reads
	 * the holder back.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row;
		int count;
		String name;
		String groupId;
		ManagerGroupViewHolder holder;
		try {
			// Name, id and count are read from displayGroups at this position on every bind.
			name = activity.displayGroups.get(position).name;
			groupId = activity.displayGroups.get(position).id;
			count = activity.displayGroups.get(position).count;
			if (convertView == null) {
				holder = new ManagerGroupViewHolder(this);
				convertView = LayoutInflater.from(activity).inflate(R.layout.group_manager_list_item,
						null);
				holder.nameView = ((TextView) convertView.findViewById(R.id.group_name));
				holder.countView = ((TextView) convertView.findViewById(R.id.group_count));
				holder.layout = ((LinearLayout) convertView.findViewById(R.id.group_left_layout));
				holder.actionButton = (Button) convertView
						.findViewById(R.id.group_right_layout);
				convertView.setTag(holder);
				row = convertView;
			} else {
				holder = (ManagerGroupViewHolder) convertView.getTag();
				row = convertView;
			}

		} catch (Exception e) {
			// If the lookup or inflation fails, the incoming view is returned unchanged.
			e.printStackTrace();
			return convertView;
		}

		try {
			holder.nameView.setText(name);
			// The count goes through String.valueOf because an int passed straight to setText
			// would be read as a resource id.
			holder.countView.setText(String.valueOf(count));
			// Listeners are rebuilt on every bind, so a recycled row acts on its current group
			// rather than the one it was first made for.
			holder.actionButton.setOnClickListener(new ManagerGroupDeleteClickListener(this,
					name, groupId));
			holder.layout.setOnClickListener(new ManagerGroupItemClickListener(this, name, position,
					groupId));
		} catch (Exception e) {
			// A failure while filling is only logged; the row is still returned, possibly with
			// text from the group it showed before.
			e.printStackTrace();
		}
		return row;
	}
}
