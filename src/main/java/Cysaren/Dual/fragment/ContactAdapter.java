/*
 * Backs the contact list. The constructor scans the sorted rows once to build the fragment's
 * letter index, indexMap and sectionLetters, which LetterIndexCallback later reads to jump to a
 * letter. getView fills recycled rows through ContactViewHolder, showing contactId as the name and
 * displayName as the number, as ContactsLoadThread fills them. Selection colouring reads the
 * fragment's selectedNumbers, so after a click the listener only needs notifyDataSetChanged to
 * repaint.
 */
package Cysaren.Dual.fragment;

import Ly.Std.StdLog;

import Cysaren.Dual.Activity.R;
import Cysaren.Dual.Util.ContactSummary;
import Cysaren.Dual.Util.DualUtil;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

final class ContactAdapter extends BaseAdapter 
{
    final ContactListFragment fragment;
	private ArrayList items = new ArrayList();

	public ContactAdapter(ContactListFragment fragment, ArrayList items) 
	{
	    this.fragment = fragment;
		this.items = items;

		// Each new adapter, including the one built after a search, replaces the fragment's index,
		// so letter jumps always refer to positions in the list currently shown.
		fragment.indexMap = new HashMap();
		// There is one slot per row, but only rows that start a new letter get a value; the rest
		// stay null.
		fragment.sectionLetters = new String[items.size()];
		
		try {
			
			for (int i = 0; i < items.size(); i++) {
				
				String letter = DualUtil.getIndexLetter(((ContactSummary)items.get(i)).sortKey);
				String previousLetter;
				
				// 判断当前行的拼音首字母与上一行是否相同，不同就记录索引位置
				if (i - 1 >= 0) {
					previousLetter = DualUtil.getIndexLetter(((ContactSummary)items.get(i - 1)).sortKey);
				} else {
					// A single space stands in before row 0, so the first row opens a section
					// unless its own letter is a space.
					previousLetter = " ";
				}
				
				if (!previousLetter.equals(letter)) {

				    String firstPinYinLetter = DualUtil.getIndexLetter(((ContactSummary)items.get(i)).sortKey);
				    // Example: the letters A, A, B give indexMap {A=0, B=2} and sectionLetters [A,
				    // null, B]. If a letter appears in two separate runs, the start of the later
				    // run overwrites the earlier one.
				    fragment.indexMap.put(firstPinYinLetter, i);
				    fragment.sectionLetters[i] = firstPinYinLetter;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			StdLog.error(e);
		}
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

		String name = ((ContactSummary)items.get(position)).contactId;
		String rawId = ((ContactSummary)items.get(position)).rawId;
		String cellphone = ((ContactSummary)items.get(position)).displayName;
		
		ContactViewHolder holder;
		
		// 如果convertView为空，则创建holder对象，指定视图以及id
		if (convertView == null) {
			holder = new ContactViewHolder(this);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.choice_cnt_list_item, null);
			holder.avatarView = (TextView) convertView.findViewById(R.id.choice_cnt_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.choice_cnt_name);
			holder.numberView = (TextView) convertView.findViewById(R.id.choice_cnt_number);
			convertView.setTag(holder);
		} else {
			// Recycled rows keep the holder set in the branch above, so the findViewById lookups
			// happen once per inflated row.
			holder = (ContactViewHolder) convertView.getTag();
		}
		
		try {
			
			// 联系人头像
			boolean startWith = DualUtil.startsWithLetter(((ContactSummary)items.get(position)).sortKey);
			if (startWith) {
				// Only rows whose sortKey starts with a letter show the first character of the
				// trimmed name, uppercased, on the photo background; other rows get a blank
				// default background.
				holder.avatarView.setText(name.trim().substring(0, 1).toUpperCase());
				holder.avatarView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.bg_aptitude_photo));
			} else {
				holder.avatarView.setText("");
				holder.avatarView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.bg_photo_default));
			}

			// 联系人信息
			holder.nameView.setText(name);
			holder.numberView.setVisibility(View.VISIBLE);
			holder.numberView.setText(cellphone);
			
			// 如果当前联系人在 双卡夹层中，则高亮显示
			if (DualUtil.isInDualList(fragment.getActivity(), rawId)) {
				// Yellow marks contacts found in the dual list by number. The else branch clears
				// the background so a recycled row doesn't keep an earlier row's yellow.
				holder.nameView.setBackgroundColor(fragment.getResources().getColor(R.color.yellow));
			} else {
				holder.nameView.setBackgroundDrawable(null);
			}

			// 先设为默认背景色，已选中的再高亮
			if (items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					// The row is reset to the normal colour first because convertView may be a
					// recycled row that was highlighted for another contact.
					convertView.setBackgroundColor(fragment.normalColor);
				}
			}

			if (fragment.selectedNumbers.size() > 0) {
				for (int i = 0; i < fragment.selectedNumbers.size(); i++) {
					// Rows are matched by rawId, the phone number, not by position, so the
					// highlight follows the contact when the list is filtered.
					if (((String)fragment.selectedNumbers.get(i)).equals(rawId)) {
						convertView.setBackgroundColor(fragment.highlightColor);
					}
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			StdLog.error(e);
		}
		
		return convertView;
	}
	
}
