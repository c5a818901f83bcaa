/*
 * Caches the four views of one group row plus its adapter; ManagerGroupListAdapter.getView creates
 * and fills it, and it shows the count as text.
 */
package Cysaren.Dual.Activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 群组列表VIEW缓存
 * 
 */
final class ManagerGroupViewHolder {
	/**
	 * Stored as each row view's tag, so recycled rows skip findViewById.
	 */
	TextView nameView;// 分组名
	TextView countView;//成员个数
	LinearLayout layout;//左面点击项
	Button actionButton;//右面操作项
	final ManagerGroupListAdapter adapter;

	ManagerGroupViewHolder(ManagerGroupListAdapter listAdapter) {
		adapter = listAdapter;
	}
}
