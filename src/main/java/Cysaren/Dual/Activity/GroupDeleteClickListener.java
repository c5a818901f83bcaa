/*
 * Opens DelGroupCntActivity for the group id given at construction, with the current title text as
 * the group name and request code 4, then closes the group-set popup. If an exception is printed,
 * the popup stays open.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 群组删除按钮点击监听器
 */
final class GroupDeleteClickListener implements View.OnClickListener {
    final CntActivity activity;
    private final String groupId;

    GroupDeleteClickListener(CntActivity contactsActivity, String groupId) {
        this.activity = contactsActivity;
        this.groupId = groupId;
    }

    @Override
	public final void onClick(View view) {
        try {
            Intent intent = new Intent(this.activity, DelGroupCntActivity.class);
            intent.putExtra("GpId", String.valueOf(this.groupId));
            intent.putExtra("GpName", this.activity.titleText.getText().toString());
            this.activity.startActivityForResult(intent, 4);
            this.activity.groupSetPopup.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
