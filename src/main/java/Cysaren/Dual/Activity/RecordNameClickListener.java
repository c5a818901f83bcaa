/*
 * Starts a call from the right side of a record row. The access number gets a confirm dialog
 * handled by CallItemConfirmListener and CallItemCancelListener. Any other number gets a
 * three-item menu whose indexes 0, 1 and 2 must match the cases in CallItemOptionListener.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualNumberUtil;

import android.app.AlertDialog;
import android.view.View;

/**
 * 函数职责: 通信记录项右侧区域点击监听器，用于拨打电话
 * 作用: 服务号弹出拨打确认框，其他号码弹出拨打方式选择框
 */
final class RecordNameClickListener implements View.OnClickListener {
    final RecordAdapter adapter;
    private final String number;

    RecordNameClickListener(RecordAdapter adapter, String number) {
        this.adapter = adapter;
        this.number = number;
    }

    @Override
    public final void onClick(View v) {
        // Only an exact string match counts, so a number that carries the access prefix gets the
        // menu.
        if (this.number.equals(this.adapter.activity.accessNo)) {
            AlertDialog.Builder dialog = RecordActivity.buildAlertDialog(RecordActivity.currentInstance, this.number, "服务号拨打");
            dialog.setPositiveButton("拨打", new CallItemConfirmListener(this, this.number));
            dialog.setNegativeButton("取消", new CallItemCancelListener(this));
            dialog.create().show();
            return;
        }
        AlertDialog.Builder dialog2 = RecordActivity.buildAlertDialog(RecordActivity.currentInstance, this.number, "");
        // The middle label comes from DualNumberUtil.getNumberLabel(); reordering these items
        // means changing the switch in CallItemOptionListener to match.
        dialog2.setItems(new CharSequence[]{"主号拨打", DualNumberUtil.getNumberLabel() + "拨打", "取消"}, new CallItemOptionListener(this, this.number));
        dialog2.create().show();
    }
}
