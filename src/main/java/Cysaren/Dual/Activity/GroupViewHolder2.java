package Cysaren.Dual.Activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 群组列表VIEW缓存
 * 
 */
final class GroupViewHolder2 {
	/**
	 * Stored as each row view's tag, so recycled rows skip findViewById.
	 */
	TextView nameView;// 分组名
	TextView countView;//成员个数
	LinearLayout layout;//左面点击项
	Button actionButton;//右面操作项
	final GroupListAdapter2 adapter;

	GroupViewHolder2(GroupListAdapter2 paramGroupListAdapter2) {
		adapter = paramGroupListAdapter2;
	}
}
