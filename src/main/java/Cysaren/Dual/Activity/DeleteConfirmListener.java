/*
 * Positive-button handler of the delete confirmation. It deletes the raw contact through
 * ContactsProviderHelper, removes the row from visibleContacts, redraws the list and starts a
 * LoadContactsTask with mode 3. If the delete fails, it shows a toast naming the contact.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.ContactsProviderHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 删除确认监听器
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteContactDialogListener parent;
    private final String rawContactId;
    private final int position;
	private final Context context;
	private final String name;

    DeleteConfirmListener(DeleteContactDialogListener deleteContactDialogListener, String rawContactId, int position, Context context, String name) {
        this.parent = deleteContactDialogListener;
        this.rawContactId = rawContactId;
        this.position = position;
		this.context = context;
		this.name = name;
    }

    @Override
	public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            if (ContactsProviderHelper.deleteRawContact(this.parent.activity, this.rawContactId)) {
                // The row is removed locally and the list is redrawn at once, before the
                // LoadContactsTask started next has run.
                this.parent.activity.visibleContacts.remove(this.position);
                this.parent.activity.refreshList();
                new LoadContactsTask(this.parent.activity, 3, "", true).execute(new String[0]);
            } else {
				Toast.makeText(this.context, "删除" + this.name + "失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions are only printed, and no toast is shown for them.
            e.printStackTrace();
        }
    }
}
