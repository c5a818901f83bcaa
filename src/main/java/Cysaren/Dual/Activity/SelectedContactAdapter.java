/*
 * Lists the contacts currently selected in AddGroupCntActivity, reading selectedContacts directly
 * so that the count and rows follow that list. Each row shows a name and a delete button whose
 * RemoveContactClickListener removes the entry and refreshes the screen. Rows are recycled through
 * a SelectedContactViewHolder kept in the view's tag.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

final class SelectedContactAdapter extends BaseAdapter {
	final AddGroupCntActivity activity;

	private SelectedContactAdapter(AddGroupCntActivity addGroupCntActivity) {
		super();
		activity = addGroupCntActivity;
	}

	SelectedContactAdapter(AddGroupCntActivity addGroupCntActivity, byte unused) {
		this(addGroupCntActivity);
	}

	public final int getCount() {
		return activity.selectedContacts.size();
	}

	public final Object getItem(int position) {
		return activity.selectedContacts.get(position);
	}

	public final long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when an earlier entry is
		// removed.
		return ((long)position);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = null;
		String id = ((Contact) activity.selectedContacts.get(position)).rawContactId;
		SelectedContactViewHolder holder = null;
		// A row is inflated only when there is no recycled view, and its holder is stored as the
		// tag so later calls can skip the findViewById lookups.
		if(convertView == null) {
			holder = new SelectedContactViewHolder(this);
			row = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.import_cnt_list_slider_item, null);
			holder.name = ((TextView)row.findViewById(R.id.import_cnt_list_item_slider_name));
			holder.deleteButton = ((ImageButton)row.findViewById(R.id.import_cnt_list_item_slider_del));
			row.setTag(holder);
		}
		else {
			holder = ((SelectedContactViewHolder)convertView.getTag());
			row = convertView;
		}

		holder.name.setText(((Contact) activity.selectedContacts.get(position)).displayName);
		// A new listener is bound on every call, so a recycled row always removes the contact now
		// at this position.
		holder.deleteButton.setOnClickListener(new RemoveContactClickListener(this, position, id));
		return row;
	}
}
