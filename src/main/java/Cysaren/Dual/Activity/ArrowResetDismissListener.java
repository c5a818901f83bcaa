/*
 * When a popup closes, this sets the title arrow back to the cnt_down drawable, whatever image the
 * arrow showed while the popup was open.
 */
package Cysaren.Dual.Activity;

import android.widget.PopupWindow;

/**
 * PopupWindow关闭监听器 - 重置箭头
 */
final class ArrowResetDismissListener implements PopupWindow.OnDismissListener {
    final CntActivity activity;

    ArrowResetDismissListener(CntActivity contactsActivity) {
        this.activity = contactsActivity;
    }

    @Override
	public final void onDismiss() {
        this.activity.titleArrow.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.cnt_down));
    }
}
