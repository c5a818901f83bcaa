/*
 * Binds the add-to-group contact list to rows that show an initial-letter avatar and the contact's
 * name. getView reads the contact at the given position from activity.filteredContacts. It reuses
 * a recycled row or inflates a new one tagged with an AddGroupCntViewHolder, fills the avatar and
 * name, then paints the base background and overlays selectedColor for selected contacts. The
 * adapter keeps no data of its own, so changes the activity makes to filteredContacts or
 * selectedNames appear only when rows are bound again.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Util.DualUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter over filteredContacts. Rows whose id appears in selectedNames are drawn in
 * selectedColor.
 */
final class AddGroupCntListAdapter extends BaseAdapter {
	/**
	 * Owner of filteredContacts, selectedNames and both colors; every call reads these fields
	 * live.
	 */
	final AddGroupCntActivity activity;

	private AddGroupCntListAdapter(AddGroupCntActivity addGroupCntActivity) {
		super();
		activity = addGroupCntActivity;
	}

	/**
	 * The byte argument is ignored and only tells this constructor apart from the private one.
	 */
	AddGroupCntListAdapter(AddGroupCntActivity addGroupCntActivity, byte unused) {
		this(addGroupCntActivity);
	}

	/**
	 * The count follows filteredContacts, so it shrinks or grows whenever the activity filters or
	 * replaces that list.
	 */
	public final int getCount() {
		return activity.filteredContacts.size();
	}

	public final Object getItem(int position) {
		return activity.filteredContacts.get(position);
	}

	/**
	 * The id is only the position, so the same contact gets a different id after filtering.
	 */
	public final long getItemId(int position) {
		return ((long)position);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		try {
			// Name and id are read again on every bind; a position outside filteredContacts throws
			// and ends in the catch below.
			String name = ((Contact) activity.filteredContacts.get(position)).displayName;
			String id = ((Contact) activity.filteredContacts.get(position)).rawContactId;
			AddGroupCntViewHolder holder = null;
			// Reuses a recycled row and its holder. A new row is inflated and tagged only when
			// none is given.
			if(convertView != null) {
				row = convertView;
				holder = ((AddGroupCntViewHolder)row.getTag());
			}
			else {
				holder = new AddGroupCntViewHolder(this);
				row = LayoutInflater.from(activity).inflate(R.layout.choice_cnt_list_item, null);
				holder.avatar = ((TextView)row.findViewById(R.id.choice_cnt_img));
				holder.name = ((TextView)row.findViewById(R.id.choice_cnt_name));
				row.setTag(holder);
			}

			// When the sort key starts with a letter, the trimmed name's first character is shown
			// uppercased, so " anna" shows "A". A blank name throws here, and the exception is
			// caught below.
			if(DualUtil.startsWithLetter(((Contact) activity.filteredContacts.get(position)).sortKey)) {
				holder.avatar.setText(name.trim().substring(0, 1).toUpperCase());
				holder.avatar.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_aptitude_photo));
			}
			else {
				holder.avatar.setText("");
				holder.avatar.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_photo_default));
			}

			holder.name.setText(name);
			// Resets the row to the base color so a recycled row drops an earlier highlight.
			if(activity.filteredContacts.size() > 0) {
				int i ;
				for(i = 0; i < activity.filteredContacts.size(); i++) {
					row.setBackgroundColor(activity.backgroundColor);
				}
			}

			if(activity.selectedNames.size() > 0) {
				// position is reused as the loop index; selectedNames holds contact ids compared
				// with equals.
				for(position = 0; position < activity.selectedNames.size(); position++) {
					if(activity.selectedNames.get(position).equals(id)) {
						row.setBackgroundColor(activity.selectedColor);
					}
				}

				return row;
			}
			return row;

		}
		catch(Exception e) {
			// The exception is only logged and the row is returned as far as it got, which may be
			// null.
			e.printStackTrace();
		}
		return row;
	}
}
