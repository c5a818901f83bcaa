/*
 * Renders RecordDetailActivity's history as chat-style rows, one per Record in owner.items. Each
 * row layout holds a left and a right bubble, and getView shows exactly one according to
 * direction. Direction "1" uses the left bubble and "2" the right bubble; any other direction uses
 * the left bubble with red plain text. Within the chosen bubble, channel sets the type icon and
 * label, and the content goes in as HTML. Link and long-click listeners are attached with the row
 * position.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Record;
import Cysaren.Dual.Ext.MyTextView;
import Cysaren.Dual.Util.DualUtil;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RecordDetailAdapter extends BaseAdapter {
	
	/**
	 * Source of items; every call reads the list live, so edits made by the activity show on the
	 * next bind.
	 */
	final RecordDetailActivity owner;

	private RecordDetailAdapter(RecordDetailActivity activity) {
		
		this.owner = activity;
	}

	/**
	 * The byte argument is ignored and only tells this constructor apart from the private one.
	 */
	RecordDetailAdapter(RecordDetailActivity activity, byte unused) {
		
		this(activity);
	}

	@Override
	public final int getCount() {
		
		return owner.items.size();
	}

	@Override
	public final Object getItem(int position) {
		
		return owner.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		RecordDetailViewHolder holder = null;
		if (convertView == null) {
			
			holder = new RecordDetailViewHolder(this);
			convertView = LayoutInflater.from(owner).inflate(R.layout.record_detail_list_item, null);
			holder.titleView = ((TextView) convertView.findViewById(R.id.record_left_time));
			holder.leftIcon = ((ImageView) convertView.findViewById(R.id.record_left_user));
			holder.leftTypeIcon = ((ImageView) convertView.findViewById(R.id.record_left_img));
			holder.subtitleView = ((TextView) convertView.findViewById(R.id.record_left_title));
			holder.summaryView = ((MyTextView) convertView.findViewById(R.id.record_left_txt));
			holder.statusView = ((TextView) convertView.findViewById(R.id.record_Right_time));
			holder.badgeIcon = ((ImageView) convertView.findViewById(R.id.record_Right_user));
			holder.actionIcon = ((ImageView) convertView.findViewById(R.id.record_Right_img));
			holder.detailView = ((TextView) convertView.findViewById(R.id.record_Right_title));
			holder.noteView = ((MyTextView) convertView.findViewById(R.id.record_Right_txt));
			holder.leftLayout = ((LinearLayout) convertView.findViewById(R.id.detai_left_layout));
			holder.rightLayout = ((LinearLayout) convertView.findViewById(R.id.detai_Right_layout));
			holder.actionLayout = ((LinearLayout) convertView.findViewById(R.id.left_layout));
			holder.footerLayout = ((LinearLayout) convertView.findViewById(R.id.right_layout));
			convertView.setTag(holder);
		} else {
			
			holder = (RecordDetailViewHolder) convertView.getTag();
		}

		// direction and channel must be non-null, and so must sendState for outgoing channel "3"
		// rows, since equals is called on the values themselves and nothing here catches the
		// exception.
		String id = ((Record) owner.items.get(position)).id;
		String direction = ((Record) owner.items.get(position)).direction;
		String time = ((Record) owner.items.get(position)).time;
		String content = ((Record) owner.items.get(position)).content;
		String channel = ((Record) owner.items.get(position)).channel;
		String sendState = ((Record) owner.items.get(position)).sendState;

		// For channel "2" the content is first passed through DualUtil.formatCallDuration, so
		// every branch below sees the formatted text.
		if (channel.equals("2")) {
			
			content = DualUtil.formatCallDuration(content);
		}
		
		// 重置为黑色字体
		holder.summaryView.setTextColor(Color.BLACK);

		if (direction.equals("1")) { 
			
			// 收到信息
			holder.leftLayout.setVisibility(View.VISIBLE); // 显示收信Layout
			holder.rightLayout.setVisibility(View.GONE); // 不显示发信Layout
			holder.titleView.setText(DualUtil.formatTimestamp(time)); // 设置收信时间
			holder.summaryView.setHtmlText(content); // 设置收信内容

			// Listeners are recreated on each bind so the position they carry matches the row as
			// it is now.
			holder.summaryView.setClickListener(new LeftLinkListener(this));
			holder.summaryView.setOnLongClickListener(new LeftTextLongClickListener(this, position));
			
			// Channels "1" and "3" share an icon and differ only by label; an unknown channel
			// leaves the recycled row's icon and label as they were.
			if (channel.equals("1")) {
				
				holder.leftTypeIcon.setImageResource(R.drawable.main_record_normoal);
				holder.subtitleView.setText("来信");
			} else if (channel.equals("2")) {
				
				holder.leftTypeIcon.setImageResource(R.drawable.icon_tabbar_phone);
				holder.subtitleView.setText("来电");
			} else if (channel.equals("3")) {
				
				holder.leftTypeIcon.setImageResource(R.drawable.main_record_normoal);
				holder.subtitleView.setText("网络短信");
			}
			
			// Incoming rows put LeftLayoutLongClickListener on actionLayout, while the last branch
			// puts RecordLongClickListener on the same layout.
			holder.actionLayout.setOnLongClickListener(new LeftLayoutLongClickListener(this, position));
		} else if (direction.equals("2")) {
			
			// 发送信息
			holder.leftLayout.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.VISIBLE);
			holder.statusView.setText(DualUtil.formatTimestamp(time));
			holder.noteView.setHtmlText(content);
			holder.noteView.setClickListener(new RightLinkListener(this));
			holder.noteView.setOnLongClickListener(new RightTextLongClickListener(this, position));
			
			if (channel.equals("1")) {
				
				holder.actionIcon.setImageResource(R.drawable.main_record_normoal);
				holder.detailView.setText("去信");
			} else if (channel.equals("2")) {
				
				holder.actionIcon.setImageResource(R.drawable.icon_tabbar_phone);
				holder.detailView.setText("去电");
			} else if (channel.equals("3")) {
				
				holder.actionIcon.setImageResource(R.drawable.main_record_normoal);
				String label = "网络短信";
				
				// sendState picks a suffix: for example "2" appends the success suffix, and any
				// other unmatched value leaves the bare label.
				if (sendState.equals("1")) {
					
					label = label + "（已发送）";
				} else if (sendState.equals("2")) {
					
					label = label + "（发送成功）";
				} else if (sendState.equals("3")) {
					
					label = label + "（发送超时）";
				}
				
				holder.detailView.setText(label);
			}
			
			holder.footerLayout.setOnLongClickListener(new RightLayoutLongClickListener(this, position));
		} else {
			
			// 其他类型记录，红色字体显示
			holder.leftLayout.setVisibility(View.VISIBLE);
			holder.rightLayout.setVisibility(View.GONE);
			holder.titleView.setText(DualUtil.formatTimestamp(time));

			// In this branch the content is set as plain text with setText instead of setHtmlText.
			holder.summaryView.setText(content);
			holder.summaryView.setTextColor(Color.RED);
			
			if (channel.equals("1")) { 
				
				holder.leftTypeIcon.setImageResource(R.drawable.main_record_normoal);
				holder.subtitleView.setText("来信");
				holder.summaryView.setText(content);
			} else if (channel.equals("2")) { // 未接电话
				
				holder.summaryView.setText(content);
				holder.leftTypeIcon.setImageResource(R.drawable.icon_tabbar_phone);
				holder.subtitleView.setText("来电");
				// This fixed text replaces the formatted duration set just above, so for this
				// channel the content never stays visible.
				holder.summaryView.setText("未接");
			} else if (channel.equals("3")) { 
				
				holder.summaryView.setText(content);
				holder.leftTypeIcon.setImageResource(R.drawable.main_record_normoal);
				holder.subtitleView.setText("网络短信");
			}

			holder.actionLayout.setOnLongClickListener(new RecordLongClickListener(this, position));
		}

		// convertView is either the inflated row or the recycled one, and in both cases it carries
		// the holder just filled.
		return convertView;
	}
}
