/*
 * Opens AddGroupCntActivity for one group when its button is clicked. It passes the group id given
 * at construction and the activity's current title text as the group name, then closes the
 * group-set popup. The result comes back to CntActivity under request code 3.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 添加群组按钮点击监听器
 */
final class AddGroupButtonListener implements View.OnClickListener {
    final CntActivity activity;
    private final String groupId;

    AddGroupButtonListener(CntActivity contactsActivity, String groupId) {
        this.activity = contactsActivity;
        this.groupId = groupId;
    }

    @Override
	public final void onClick(View view) {
        // If starting the activity throws, the dismiss call is skipped and the popup stays open;
        // the exception is only printed.
        try {
            Intent intent = new Intent(this.activity, AddGroupCntActivity.class);
            intent.putExtra("GpId", this.groupId);
            intent.putExtra("GpName", this.activity.titleText.getText().toString());
            this.activity.startActivityForResult(intent, 3);
            this.activity.groupSetPopup.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
