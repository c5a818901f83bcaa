/*
 * Feeds the bulk SMS search list from the activity's contacts list, showing each display name in a
 * mulsms_list_item row. Recycled rows reuse a view holder kept as the row's tag.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class RecipientAdapter extends BaseAdapter {
	final MulSmsActivity activity;

	private RecipientAdapter(MulSmsActivity mulSmsActivity) {
		this.activity = mulSmsActivity;
	}

	/**
	 * The byte argument only picks this constructor, which then delegates to the private one.
	 */
	RecipientAdapter(MulSmsActivity dualMulSmsActivity, byte ignored) {
		this(dualMulSmsActivity);
	}

	@Override
	public final int getCount() {
		// Count and items are read from the activity's list on every call, so the adapter always
		// reflects its current contents.
		return this.activity.contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		RecipientViewHolder holder;
		// A row is inflated only when no recycled view is offered. Its holder is stored as the
		// tag, so reuse skips findViewById.
		if (convertView == null) {
			holder = new RecipientViewHolder(this);
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.mulsms_list_item, null);
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.mul_name));
			convertView.setTag(holder);
		} else {
			holder = (RecipientViewHolder) convertView.getTag();
		}
		holder.nameView.setText(((Contact) this.activity.contacts.get(position)).displayName);
		return convertView;
	}
}
