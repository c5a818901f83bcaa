/*
 * Binds DelGroupCntActivity's contact list to rows that show an initial-letter avatar and the
 * contact's name. For each position getView reads the Contact from activity.contacts. It reuses a
 * recycled row or inflates a new one tagged with a DelGroupCntViewHolder, chooses the avatar text
 * and background, then paints the base color before marking selected ids. The adapter holds no
 * data, so edits the activity makes to contacts or selectedIds show on the next bind.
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
 * Adapter over activity.contacts; rows whose rawContactId is in selectedIds get highlightColor.
 */
final class DelGroupCntListAdapter extends BaseAdapter {
	
	/**
	 * Owner of contacts, selectedIds, backgroundColor and highlightColor; each call reads them
	 * live.
	 */
	final DelGroupCntActivity activity;
    
	DelGroupCntListAdapter(DelGroupCntActivity aActivity){
    	activity = aActivity;
    }
	
	@Override
	public final int getCount() {
		return activity.contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position serves as the row id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DelGroupCntViewHolder holder = null;
		View v = convertView;

		try {
			final String name = ((Contact)activity.contacts.get(position)).displayName;
			final String id = ((Contact)activity.contacts.get(position)).rawContactId;

			// A recycled row brings its holder in the tag, so no new lookup is needed.
			if (v != null) {
				holder = (DelGroupCntViewHolder)v.getTag();
			} else {
				holder = new DelGroupCntViewHolder(this);
				v = LayoutInflater.from(activity).inflate(
						R.layout.choice_cnt_list_item, null);
				holder.avatarText = (TextView)v.findViewById(R.id.choice_cnt_img);
		        holder.nameText = (TextView)v.findViewById(R.id.choice_cnt_name);
		        v.setTag(holder);
			}
			
			// The empty string means no initial. It stays empty when sortKey does not start with a
			// letter, and that picks the default avatar below.
			String headPortrait = "";
			// An initial letter is shown only when sortKey starts with a letter, e.g. name "
			// alice" gives "A". A blank name makes substring throw, and the catch returns the view
			// as it is.
			if (DualUtil.startsWithLetter(((Contact)activity.contacts.get(position)).sortKey))
				headPortrait = name.trim().substring(0,1).toUpperCase();
			
			if(!"".equals(headPortrait)){
				holder.avatarText.setText(headPortrait);
    				holder.avatarText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_aptitude_photo));
			}else{
    				holder.avatarText.setText("");
				holder.avatarText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_photo_default));
			}
			holder.nameText.setText(name);
			if (activity.contacts.size() > 0) {
				for (int i = 0; i < activity.contacts.size(); i++) {
					// Reset the background on every bind so a recycled row does not keep an old
					// highlight.
					v.setBackgroundColor(activity.backgroundColor);
				}
			}

			// The highlight is applied after the reset, so it wins for selected ids.
			if (activity.selectedIds.size() > 0) {
				for (int i = 0; i < activity.selectedIds.size(); i++) {
					// Each selectedIds entry is cast to String, so the list must hold only
					// Strings; any other type throws and ends in the catch.
					if (((String)activity.selectedIds.get(i)).equals(id)) {
						v.setBackgroundColor(activity.highlightColor);
					}
				}
			}
			
			return v;
		} catch (Exception e) {
			// Binding errors are logged and v is returned as far as it got; v is still null when
			// inflation of a new row failed.
			e.printStackTrace();
			return v;
		}
	}
}
