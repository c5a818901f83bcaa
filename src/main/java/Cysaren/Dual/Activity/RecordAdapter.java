/*
 * Binds RecordActivity.records to list rows, using the activity's indexMap, accessNo, colors and
 * icons. For each row it resolves a display name from indexMap and retries with the access prefix
 * or gateway prefix removed. When the name is still "0", it falls back to a direct contact lookup.
 * It then sets the number-type icon, the date text and a type icon chosen by channel and direction
 * codes. Finally it attaches click and long-click listeners that carry the row's name, number and
 * position.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Record;
import Cysaren.Dual.Util.ContactManager;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 函数职责: 通信记录列表适配器，处理通话/短信记录的显示
 * 作用: 区分显示通话/短信类型，并按号码类型显示不同图标
 */
final class RecordAdapter extends BaseAdapter {
    final RecordActivity activity;

    private RecordAdapter(RecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Package constructor whose byte argument is ignored; it only delegates to the private
     * constructor.
     */
    RecordAdapter(RecordActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final int getCount() {
        return this.activity.records.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.records.get(position);
    }

    @Override
    public final long getItemId(int itemId) {
        // The row id is simply the position.
        return itemId;
    }

    @Override
    public final View getView(int position, View contentView, ViewGroup parent) {
        View view = contentView;
        try {
            RecordViewHolder holder;
            // A recycled row reuses the holder stored as its view tag; a new row inflates
            // record_list_item and caches its child views in a RecordViewHolder.
            if (contentView != null) {
                holder = (RecordViewHolder) view.getTag();
            } else {
                holder = new RecordViewHolder(this);
                // Inflated with a null parent, so the root layout params from the XML are not
                // applied.
                view = LayoutInflater.from(this.activity).inflate(R.layout.record_list_item, null);
                holder.nameView = (TextView) view.findViewById(R.id.record_list_item_name);
                holder.numberView = (TextView) view.findViewById(R.id.record_list_item_number);
                holder.countView = (TextView) view.findViewById(R.id.record_list_item_count);
                holder.typeIcon = (ImageView) view.findViewById(R.id.record_list_item_type);
                holder.rightLayout = (LinearLayout) view.findViewById(R.id.record_right_layout);
                holder.leftLayout = (LinearLayout) view.findViewById(R.id.record_left_layout);
                holder.freeView = (TextView) view.findViewById(R.id.msg_list_item_free);
                holder.numberTypeIcon = (ImageView) view.findViewById(R.id.record_list_item_numbertype);
                view.setTag(holder);
            }
            String displayName = ((Record) this.activity.records.get(position)).name;
            String number = ((Record) this.activity.records.get(position)).number;
            String callType = ((Record) this.activity.records.get(position)).direction;
            String date = ((Record) this.activity.records.get(position)).time;
            String recordType = ((Record) this.activity.records.get(position)).channel;
            try {
                // When indexMap is empty, all map lookups are skipped and the name stays as stored
                // in the Record.
                if (!this.activity.indexMap.isEmpty()) {
                    // Whenever the key is present, the map value overrides the record's own name.
                    if (this.activity.indexMap.containsKey(number)) {
                        displayName = (String) this.activity.indexMap.get(number);
                    }
                    // A name that is null, empty or "0" triggers a second lookup without the
                    // prefix; for example, with accessNo "A" and number "A5" the key "5" is tried.
                    if (displayName == null || displayName.length() <= 0 || displayName.equals("0")) {
                        if (number.startsWith(this.activity.accessNo)) {
                            String stripped = number.replaceFirst(this.activity.accessNo, "");
                            if (this.activity.indexMap.containsKey(stripped)) {
                                displayName = (String) this.activity.indexMap.get(stripped);
                            }
                        } else if (DualUtil.isGatewayAddress(this.activity.accessNo, number)) {
                            String stripped = DualUtil.stripGatewayPrefix(this.activity.accessNo, number);
                            if (this.activity.indexMap.containsKey(stripped)) {
                                displayName = (String) this.activity.indexMap.get(stripped);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the literal "0" reaches the contact lookup; a null or empty name skips it, and
            // the row then shows the number as its title.
            if (displayName != null && displayName.equals("0")) {
                displayName = ContactManager.getContactNameByPhone(this.activity, number);
                if (displayName == null) {
                    // If the full number has no contact match, the lookup is retried with the
                    // access or gateway prefix removed, in the same order as the map lookup.
                    if (number.startsWith(this.activity.accessNo)) {
                        displayName = ContactManager.getContactNameByPhone(this.activity, number.replaceFirst(this.activity.accessNo, ""));
                    } else if (DualUtil.isGatewayAddress(this.activity.accessNo, number)) {
                        displayName = ContactManager.getContactNameByPhone(this.activity, DualUtil.stripGatewayPrefix(this.activity.accessNo, number));
                    }
                }
            }
            // With no name, the number fills both the title and the number line.
            if (displayName == null || displayName.length() <= 0) {
                holder.nameView.setText(number);
            } else {
                holder.nameView.setText(displayName);
            }
            holder.numberView.setText(number);
            // Number-type icon: serverIcon for the access number itself, a gateway icon for
            // gateway addresses, and hostIcon otherwise; accessCode "GAS_T" picks a drawable
            // resource instead of vidIcon.
            if (number.equals(this.activity.accessNo)) {
                holder.numberTypeIcon.setImageDrawable(this.activity.serverIcon);
            } else if (DualUtil.isGatewayAddress(this.activity.accessNo, number)) {
                if (this.activity.accessCode == null || !this.activity.accessCode.equals("GAS_T")) {
                    holder.numberTypeIcon.setImageDrawable(this.activity.vidIcon);
                } else {
                    holder.numberTypeIcon.setImageResource(R.drawable.listviewitem_type_jia);
                }
            } else {
                holder.numberTypeIcon.setImageDrawable(this.activity.hostIcon);
            }
            holder.countView.setText(DualUtil.formatRelativeDate(date));
            // The title color and freeView visibility are reset on every bind, because a recycled
            // row can still carry the errorColor title or visible free label of an earlier record.
            holder.nameView.setTextColor(this.activity.getResources().getColor(R.color.clouds_listview_item_title));
            holder.freeView.setVisibility(View.GONE);
            // Channels "1" and "3" draw SMS icons and channel "2" draws call icons; direction "1"
            // is incoming and "2" outgoing, and for calls "3" draws the incoming icon with an
            // errorColor title. Any other code leaves typeIcon untouched, so a recycled row keeps
            // its previous icon.
            if (!recordType.equals("1")) {
                if (recordType.equals("2")) {
                    if (callType.equals("1")) {
                        holder.typeIcon.setImageResource(R.drawable.listviewitem_call_in);
                    } else if (callType.equals("2")) {
                        holder.typeIcon.setImageResource(R.drawable.listviewitem_call_out);
                    } else if (callType.equals("3")) {
                        holder.typeIcon.setImageResource(R.drawable.listviewitem_call_in);
                        holder.nameView.setTextColor(this.activity.errorColor);
                    }
                } else if (recordType.equals("3")) {
                    holder.freeView.setVisibility(View.VISIBLE);
                    // For channel 3, the free label's color depends on a preference keyed by the
                    // number itself: "0" gives freeColor and any other value gives errorColor.
                    if (PrefUtil.getString(this.activity, number).equals("0")) {
                        holder.freeView.setTextColor(this.activity.freeColor);
                    } else {
                        holder.freeView.setTextColor(this.activity.errorColor);
                    }
                    if (callType.equals("1")) {
                        holder.typeIcon.setImageResource(R.drawable.listviewitem_sms_in);
                    } else if (callType.equals("2")) {
                        holder.typeIcon.setImageResource(R.drawable.listviewitem_sms_out);
                    }
                }
            } else if (callType.equals("1")) {
                holder.typeIcon.setImageResource(R.drawable.listviewitem_sms_in);
            } else if (callType.equals("2")) {
                holder.typeIcon.setImageResource(R.drawable.listviewitem_sms_out);
            }
            // Listeners are recreated on every bind so they capture this row's current name,
            // number and position; the left side opens details or the long-press menu, and the
            // right side starts a call.
            holder.leftLayout.setOnClickListener(new RecordItemClickListener(this, displayName, number));
            holder.rightLayout.setOnClickListener(new RecordNameClickListener(this, number));
            holder.leftLayout.setOnLongClickListener(new RecordItemLongClickListener(this, number, displayName, position));
            return view;
        } catch (Exception e) {
            // Any failure is logged and the view is returned as far as it was bound.
            e.printStackTrace();
            return view;
        }
    }
}
