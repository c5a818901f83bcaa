/*
 * Acts on the three-item long-press menu for a number that is not an exact indexMap key: item 0
 * opens CntAddActivity to add the number as a contact, item 1 opens the delete confirmation, and
 * item 2 closes the menu.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.ContactManager;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 函数职责: 通信记录项长按选项监听器（陌生号码）
 * 作用: 处理"添加联系人"/"删除通信记录"/"取消"
 */
final class RecordLongClickOptionListener implements DialogInterface.OnClickListener {
    final RecordItemLongClickListener listener;
    private final String number;
    private final String name;
    private final int position;

    RecordLongClickOptionListener(RecordItemLongClickListener listener, final String number, final String name, final int position) {
        this.listener = listener;
        this.number = number;
        this.name = name;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            switch (which) {
                case 0:
                    // The group list is loaded here and handed to the add screen as the Gplist
                    // extra, together with the number.
                    ArrayList groups = ContactManager.getInstance(this.listener.adapter.activity).getGroups(false);
                    Intent addContact = new Intent(this.listener.adapter.activity, CntAddActivity.class);
                    addContact.putExtra("Gplist", groups);
                    addContact.putExtra("Number", this.number);
                    // Started with request code 2, so the result comes back to the activity's
                    // onActivityResult under that code.
                    this.listener.adapter.activity.startActivityForResult(addContact, 2);
                    return;

                case 1:
                    RecordActivity.showDeleteDialog(this.listener.adapter.activity, this.number, this.position);
                    return;

                case 2:
                    dialog.dismiss();
                    return;

                default:
                    return;
            }
        } catch (Exception e) {
            // Failures such as an exception from the group query are logged, and the chosen action
            // is dropped.
            e.printStackTrace();
        }
    }
}
