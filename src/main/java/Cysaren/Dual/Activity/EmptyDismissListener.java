/*
 * Popup dismiss listener whose onDismiss does nothing, leaving the title arrow and other state as
 * they are.
 */
package Cysaren.Dual.Activity;

import android.widget.PopupWindow;

/**
 * PopupWindow关闭监听器 - 空实现
 */
final class EmptyDismissListener implements PopupWindow.OnDismissListener {
    final CntActivity activity;

    EmptyDismissListener(CntActivity contactsActivity) {
        this.activity = contactsActivity;
    }

    @Override
	public final void onDismiss() {
    }
}
