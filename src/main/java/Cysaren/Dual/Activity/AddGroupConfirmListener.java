/*
 * Confirm handler for the add-group dialog. It creates a contacts group named "主号联系人" through
 * ContactsProviderHelper. On success it hides addZhmLayout, reloads the activity's group list from
 * ContactManager and opens AddGroupCntActivity for the new group with request code 3. On failure
 * it shows a toast instead.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.GroupBean;
import Cysaren.Dual.Util.ContactManager;
import Cysaren.Dual.Util.ContactsProviderHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 添加群组确认监听器
 */
final class AddGroupConfirmListener implements DialogInterface.OnClickListener {
    final CntActionClickListener parent;

    AddGroupConfirmListener(CntActionClickListener actionClickListener) {
        this.parent = actionClickListener;
    }

    @Override
	public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            if (ContactsProviderHelper.createGroup(this.parent.activity, "主号联系人")) {
                this.parent.activity.addZhmLayout.setVisibility(View.GONE);
                ContactManager contactManager = ContactManager.getInstance(this.parent.activity.context);
                // The groups field is replaced before the lookups below, so the new group can be
                // read from the end of the reloaded list.
                this.parent.activity.groups = contactManager.getGroups(true);
                Intent intent = new Intent(this.parent.activity, AddGroupCntActivity.class);
                // the newly created group is the last one in the reloaded list
                intent.putExtra("GpId", new StringBuilder(String.valueOf(((GroupBean) this.parent.activity.groups.get(this.parent.activity.groups.size() - 1)).id)).toString());
                intent.putExtra("GpName", ((GroupBean) this.parent.activity.groups.get(this.parent.activity.groups.size() - 1)).name);
                this.parent.activity.startActivityForResult(intent, 3);
            } else {
                Toast.makeText(this.parent.activity.getApplicationContext(), "添加主号联系人群组失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block, so the dialog closes on success, on failure and after a
        // caught exception. An example of such an exception is get(size() - 1) throwing when the
        // reloaded list is empty.
        dialogInterface.dismiss();
    }
}
