/*
 * Shows a context menu when the left side of a record row is long-pressed. The menu depends on
 * whether indexMap holds the exact number: unknown numbers get add-contact, delete and cancel,
 * while known ones get delete and cancel with the name in the title. Choices go to
 * RecordLongClickOptionListener or RecordDeleteOptionListener, which carry the number and list
 * position on to showDeleteDialog.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 函数职责: 通信记录项长按监听器（左侧），显示操作菜单
 * 作用: 陌生号码显示"添加联系人/删除记录"，已存联系人显示"删除记录"
 */
final class RecordItemLongClickListener implements View.OnLongClickListener {
    final RecordAdapter adapter;
    private final String number;
    private final String name;
    private final int position;

    RecordItemLongClickListener(RecordAdapter adapter, String number, String name, int position) {
        this.adapter = adapter;
        this.number = number;
        this.name = name;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        try {
            // Only an exact key match counts, so a number whose name the adapter found through a
            // prefix-stripped key still gets the unknown-number menu.
            boolean inIndexMap = (this.adapter.activity.indexMap.isEmpty() || !this.adapter.activity.indexMap.containsKey(this.number)) ? false : true;
            if (!inIndexMap) {
                CharSequence[] items = {"添加联系人", "删除通信记录", "取消"};
                // Dialogs are built on RecordActivity.currentInstance rather than on the adapter's
                // activity.
                AlertDialog.Builder dialog = RecordActivity.buildAlertDialog(RecordActivity.currentInstance, this.number, "");
                dialog.setItems(items, new RecordLongClickOptionListener(this, this.number, this.name, this.position));
                dialog.create().show();
            } else {
                CharSequence[] items2 = {"删除通信记录", "取消"};
                AlertDialog.Builder dialog2 = RecordActivity.buildAlertDialog(RecordActivity.currentInstance, "", "");
                // Example: name "N" and number "5" give the title "N 5"; a name equal to the
                // number is shown once.
                if (this.name.equals(this.number)) {
                    dialog2.setTitle(this.name);
                } else {
                    dialog2.setTitle(this.name + " " + this.number);
                }
                dialog2.setItems(items2, new RecordDeleteOptionListener(this, this.name, this.number, this.position));
                dialog2.create().show();
            }
            // Returns true on every path, including after an exception, so the long press is
            // consumed and no normal click follows.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
