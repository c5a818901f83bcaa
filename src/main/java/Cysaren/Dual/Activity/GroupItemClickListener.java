/*
 * Handles a tap on a group row in the group popup and switches CntActivity by the row's group id
 * string. "-100" restores the "联系人" title and the new-contact icon and starts a mode 1
 * LoadContactsTask. "-1000" resets the same state without changing the icon and opens
 * ManagerGroupActivity. Any other id selects that group, loading its members in a task or taking
 * them from the groupMap cache.
 */
package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * 群组项点击监听器
 */
final class GroupItemClickListener implements View.OnClickListener {
    final GroupListAdapter adapter;
    private final String groupId;
    private final String groupName;
    private final int position;

    GroupItemClickListener(GroupListAdapter groupListAdapter, String str, String str2, int i) {
        this.adapter = groupListAdapter;
        this.groupId = str;
        this.groupName = str2;
        this.position = i;
    }

    @Override
	public final void onClick(View view) {
        try {
            if (this.groupId.equals("-100")) {
                this.adapter.activity.addButton.setImageDrawable(this.adapter.activity.getResources().getDrawable(R.drawable.ic_pop_new_contact));
                this.adapter.activity.currentGroupId = -100;
                this.adapter.activity.scrollPosition = 0;
                this.adapter.activity.titleText.setText("联系人");
                new LoadContactsTask(this.adapter.activity, 1, "", false).execute(new String[0]);
            } else if (this.groupId.equals("-1000")) {
                this.adapter.activity.currentGroupId = -100;
                this.adapter.activity.scrollPosition = 0;
                this.adapter.activity.titleText.setText("联系人");
                Intent intent = new Intent(this.adapter.activity, ManagerGroupActivity.class);
                this.adapter.activity.startActivityForResult(intent, 1);
            } else {
                this.adapter.activity.titleText.setText(this.groupName);
                this.adapter.activity.addButton.setImageDrawable(this.adapter.activity.getResources().getDrawable(R.drawable.btn_hi_header_more));
                // For any other group, currentGroupId becomes the row position and currentGroupKey
                // becomes the group id. CntActionClickListener and DeleteContactDialogListener
                // later branch on these values.
                this.adapter.activity.currentGroupId = this.position;
                this.adapter.activity.currentGroupKey = this.groupId;
                // An empty groupMap means nothing is cached, so a mode 2 LoadContactsTask fetches
                // this group; otherwise the cached list is shown at once.
                if (this.adapter.activity.groupMap.isEmpty()) {
                    new LoadContactsTask(this.adapter.activity, 2, this.adapter.activity.currentGroupKey, false).execute(new String[0]);
                } else {
                    this.adapter.activity.allContacts = new ArrayList();
                    // If the key is missing, get returns null and size() below throws. That
                    // exception is logged, and the list is not redrawn.
                    this.adapter.activity.allContacts = (ArrayList) this.adapter.activity.groupMap.get(this.adapter.activity.currentGroupKey);
                    // From here on, both fields point to one list object, so removing from one
                    // changes the other.
                    this.adapter.activity.visibleContacts = this.adapter.activity.allContacts;
                    if (this.adapter.activity.visibleContacts.size() <= 0) {
                        this.adapter.activity.showToast("该群组没有成员！");
                    }
                    // An empty group is still redrawn after the toast, so rows from the previous
                    // selection are cleared.
                    this.adapter.activity.refreshList();
                }
            }
        } catch (Exception e) {
            StdLog.error(e);
        } finally {
            // This runs even after an exception, so the popup is closed in every branch whenever
            // it exists.
            if (this.adapter.activity.groupPopup != null) {
                this.adapter.activity.groupPopup.dismiss();
            }
        }
    }
}
