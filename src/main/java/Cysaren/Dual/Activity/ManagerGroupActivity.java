/*
 * Lists contact groups with member counts. Each onResume reloads the groups from ContactManager,
 * counts the members of each one, swaps in a fresh displayGroups list and refreshes the ListView.
 * The back key returns RESULT_OK with an isUpdate flag, which markUpdated raises when a change is
 * made.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.GroupBean;
import Cysaren.Dual.Util.ContactManager;
import Cysaren.Dual.Util.ContactsProviderHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

public class ManagerGroupActivity extends BaseActivity {
	Context context;
	private ImageView backButton;
	private ImageView addButton;
	private ListView groupList;
	private ManagerGroupListAdapter adapter;
	private ArrayList<GroupBean> groupsData = new ArrayList<GroupBean>();
	ContactManager groupManager;
	ArrayList<GroupBean> displayGroups = new ArrayList<GroupBean>();
	/**
	 * Sent back as the isUpdate extra when the screen is left with the back key.
	 */
	boolean updated = false;

	// 标记分组已修改，返回时通知调用方
	static void markUpdated(ManagerGroupActivity activity) {
		activity.updated = true;
	}

	/**
	 * Hides the list when there are no groups; otherwise it reuses the adapter created in onCreate
	 * and notifies it of the new data.
	 */
	private synchronized void refreshList() {
		try {
			if (displayGroups.size() <= 0) {
				groupList.setVisibility(View.GONE);
			} else {
				groupList.setVisibility(View.VISIBLE);
				if (adapter == null) {
					adapter = new ManagerGroupListAdapter(this, (byte) 0);
					groupList.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new list instead of editing displayGroups in place. For example, two groups with 3
	 * and 0 members give two beans with counts 3 and 0. An exception leaves the previous list on
	 * screen.
	 */
	final void loadGroups() {
		try {
			ArrayList<GroupBean> dataList = new ArrayList<GroupBean>();
			groupManager = ContactManager.getInstance(this);
			groupsData = groupManager.getGroups(true);
			if (groupsData.size() > 0) {
				for (int i = 0; i < groupsData.size(); i++) {
					String groupId = groupsData.get(i).id;
					String groupName = groupsData.get(i).name;
					int countNum = ContactsProviderHelper.countGroupMembers(this, groupId);
					GroupBean bean = new GroupBean();
					bean.id = groupId;
					bean.name = groupName;
					bean.count = countNum;
					dataList.add(bean);
				}
			}
			displayGroups = dataList;
			refreshList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_manager_layout);
		context = this;
		try {
			backButton = (ImageView) findViewById(R.id.manager_group_back);
			addButton = (ImageView) findViewById(R.id.manager_group_add);
			groupList = (ListView) findViewById(R.id.manager_group_list);
			backButton.setOnClickListener(clickListener);
			addButton.setOnClickListener(clickListener);
			adapter = new ManagerGroupListAdapter(this, (byte) 0);
			groupList.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, so holding the key does not finish the activity
		// repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			intent.putExtra("isUpdate", updated);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadGroups();
	}

	private View.OnClickListener clickListener = new GroupManagerClickListener(this);
}
