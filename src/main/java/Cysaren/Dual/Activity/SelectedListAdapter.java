/*
 * Adapter behind the list of currently selected contacts. It reads activity.selectedContacts on
 * every call, so notifyDataSetChanged alone brings it up to date. Each row's delete button gets a
 * DeleteItemListener bound to that row's position and rawContactId.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

final class SelectedListAdapter extends BaseAdapter {

	final DelGroupCntActivity activity;
    
	SelectedListAdapter(DelGroupCntActivity aActivity){
    	activity = aActivity;
    }
	
	@Override
	public final int getCount() {
		return activity.selectedContacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.selectedContacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are only positions, so they shift when an earlier contact is removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SelectedViewHolder holder = null;
		String strId = ((Contact)activity.selectedContacts.get(position)).rawContactId;
		
		// A recycled row reuses the holder stored in its tag; only new rows are inflated from
		// import_cnt_list_slider_item.
		if (convertView == null) {
			holder = new SelectedViewHolder(this);
			convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(
					R.layout.import_cnt_list_slider_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.import_cnt_list_item_slider_name);
			holder.deleteButton = (ImageButton)convertView.findViewById(R.id.import_cnt_list_item_slider_del);
			
			convertView.setTag(holder);
		} else {
			holder = (SelectedViewHolder)convertView.getTag();
			
		}
		
		holder.nameView.setText(((Contact)activity.selectedContacts.get(position)).displayName);
		// A new listener is set on every bind because a recycled button would otherwise keep an
		// older row's position and id.
		holder.deleteButton.setOnClickListener(new DeleteItemListener(this, position, strId));
		
		return convertView;
	}

}
