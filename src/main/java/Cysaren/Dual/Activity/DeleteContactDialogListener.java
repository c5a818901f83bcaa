/*
 * Handles the item chosen in the dialog that opens on a long press. Item 0 acts on the contact:
 * with currentGroupId -100 it asks for confirmation, and DeleteConfirmListener deletes the raw
 * contact. With any other value it removes the contact from the group keyed by currentGroupKey at
 * once. Item 1 just closes the dialog.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.ContactsProviderHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 删除联系人对话框监听器
 */
final class DeleteContactDialogListener implements DialogInterface.OnClickListener {
    final CntActivity activity;
    private final Context context;
    private final String name;
    private final String rawContactId;
    private final int position;

    DeleteContactDialogListener(CntActivity contactsActivity, Context context, String name, String rawContactId, int position) {
        this.activity = contactsActivity;
        this.context = context;
        this.name = name;
        this.rawContactId = rawContactId;
        this.position = position;
    }

    @Override
	public final void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0:
                // A confirmation dialog is built only in the -100 state; the group-removal path
                // below runs without one.
                if (this.activity.currentGroupId == -100) {
					AlertDialog.Builder builder = CntActivity.buildAlertDialog(this.context, this.name, "确定删除" + this.name + "吗");
                    builder.setPositiveButton("确定", new DeleteConfirmListener(this, this.rawContactId, this.position, this.context, this.name));
                    builder.setNegativeButton("取消", new CancelDismissListener(this));
                    builder.create().show();
                    return;
                }
                try {
                    // On success the contact leaves visibleContacts, the list is redrawn and a
                    // mode 2 LoadContactsTask starts for the same group key. On failure only a
                    // toast is shown.
                    if (ContactsProviderHelper.removeContactFromGroup(this.context, String.valueOf(this.activity.currentGroupKey), this.rawContactId)) {
						Toast.makeText(this.context, "移除" + this.name + "成功", Toast.LENGTH_SHORT).show();
                        // After GroupItemClickListener shows a cached group, visibleContacts and
                        // allContacts are the same list object, so this removal changes both.
                        this.activity.visibleContacts.remove(this.position);
                        this.activity.refreshList();
                        new LoadContactsTask(this.activity, 2, this.activity.currentGroupKey, true).execute(new String[0]);
                        return;
                    }
					Toast.makeText(this.context, "移除" + this.name + "失败", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
