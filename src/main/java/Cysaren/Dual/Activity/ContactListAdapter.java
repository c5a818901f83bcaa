/*
 * Adapter that draws CntActivity's visibleContacts as cnt_list_item rows. It reads the list live
 * on every call, so changes show after refreshList. Each row shows the contact's name, an initial
 * badge and a background colour. Row views are recycled through a ContactViewHolder stored as the
 * view tag.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 联系人列表适配器
 */
final class ContactListAdapter extends BaseAdapter {
    final CntActivity activity;

    private ContactListAdapter(CntActivity contactsActivity) {
        this.activity = contactsActivity;
    }

    ContactListAdapter(CntActivity contactsActivity, byte b) {
        this(contactsActivity);
    }

    @Override
    public final int getCount() {
        return this.activity.visibleContacts.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.visibleContacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position serves as the id, so ids follow the current list order, not contactId.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View itemView = view;
        ContactViewHolder holder;
        try {
            // A recycled view already carries its holder in its tag, so inflation and findViewById
            // run only for new rows.
            if (view != null) {
                holder = (ContactViewHolder) view.getTag();
            } else {
                holder = new ContactViewHolder(this);
				itemView = LayoutInflater.from(this.activity).inflate(R.layout.cnt_list_item, null);
                holder.initial = (TextView) itemView.findViewById(R.id.cnt_img);
                holder.name = (TextView) itemView.findViewById(R.id.cnt_name);
                holder.typeIcon = (ImageView) itemView.findViewById(R.id.cnt_type);
                itemView.setTag(holder);
            }
            String name = ((Contact) this.activity.visibleContacts.get(position)).displayName;
            String contactId = ((Contact) this.activity.visibleContacts.get(position)).contactId;
            ArrayList phoneList = ((Contact) this.activity.visibleContacts.get(position)).phoneList;
            // The badge shows a letter only when sortKey starts with a letter: the first character
            // of the trimmed display name, upper-cased, on bg_aptitude_photo. For example, " anna"
            // gives "A". Otherwise the badge is blank on bg_photo_default.
            if (DualUtil.startsWithLetter(((Contact) this.activity.visibleContacts.get(position)).sortKey)) {
                holder.initial.setText(name.trim().substring(0, 1).toUpperCase());
                holder.initial.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.bg_aptitude_photo));
            } else {
                holder.initial.setText("");
                holder.initial.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.bg_photo_default));
            }
            // Both branches set a colour because rows are recycled; otherwise a reused yellow row
            // would keep its colour. A row is yellow only when the PrefUtil flag stored under its
            // contactId is true and its name differs from accessNo; every other row is white.
            if (!name.equals(this.activity.accessNo) && PrefUtil.getBoolean(this.activity, contactId)) {
                itemView.setBackgroundColor(this.activity.getResources().getColor(R.color.yellow));
            } else {
                itemView.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
            }
            holder.name.setText(name);
            return itemView;
        } catch (Exception e) {
            e.printStackTrace();
            return itemView;
        }
    }
}
