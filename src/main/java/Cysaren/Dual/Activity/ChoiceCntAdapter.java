/*
 * Feeds ChoiceCntActivity's contacts list into a ListView, one row per entry, and reads that list
 * afresh on every call so that filtering done in the activity shows up. Each row shows an initial
 * badge, the name and the number. Rows whose rawContactId appears in selectedIds are tinted with
 * listClickColor instead of backgroundColor.
 */
package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Util.DualUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class ChoiceCntAdapter extends BaseAdapter {
	final ChoiceCntActivity activity;

	private ChoiceCntAdapter(ChoiceCntActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte parameter is ignored; this overload only forwards to the private constructor.
	 */
	ChoiceCntAdapter(ChoiceCntActivity choicecnt, byte b) {
		this(choicecnt);
	}

	@Override
	public final int getCount() {
		return activity.contacts.size();
	}

	@Override
	public final Object getItem(int i) {
		return activity.contacts.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		ChoiceCntViewHolder holder;
		// A recycled row already carries its ChoiceCntViewHolder as its tag, so the three TextView
		// lookups happen only once per inflated row.
		if (view == null) {
			holder = new ChoiceCntViewHolder(this);
			view = LayoutInflater.from(activity).inflate(R.layout.choice_cnt_list_item, null);
			holder.imgText = (TextView) view.findViewById(R.id.choice_cnt_img);
			holder.nameText = (TextView) view.findViewById(R.id.choice_cnt_name);
			holder.numberText = (TextView) view.findViewById(R.id.choice_cnt_number);
			view.setTag(holder);
		} else {
			holder = (ChoiceCntViewHolder) view.getTag();
		}
		String rawContactId = ((Contact) activity.contacts.get(i)).rawContactId;
		String name = ((Contact) activity.contacts.get(i)).displayName;
		String number = ((Contact) activity.contacts.get(i)).number;

		try {
			// The badge depends on sortKey, not the name. A sortKey that starts with a letter
			// shows the first character of the trimmed name in upper case, so " li " gives "L";
			// any other sortKey shows a blank default badge.
			boolean startWithLetter = DualUtil.startsWithLetter((((Contact) activity.contacts.get(i)).sortKey));
			if (startWithLetter) { // ABC
				holder.imgText.setText(name.trim().substring(0, 1).toUpperCase());
				holder.imgText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_aptitude_photo));
			} else { // #
				holder.imgText.setText("");
				holder.imgText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_photo_default));
			}
			holder.nameText.setText(name);
			holder.numberText.setText(number);

			if (activity.contacts.size() > 0) {
				for (int j = 0; j < activity.contacts.size(); j++) {
					view.setBackgroundColor(activity.backgroundColor);
				}
			}
			// The background is first set to backgroundColor and only then overridden on a match,
			// so a recycled view does not keep the highlight of the contact it showed before.
			if (activity.selectedIds.size() > 0) {
				for (int k = 0; k < activity.selectedIds.size(); k++) {
					if (((String) activity.selectedIds.get(k)).equals(rawContactId)) {
						view.setBackgroundColor(activity.listClickColor);
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			StdLog.error(e);
		}
		return view;
	}
}
