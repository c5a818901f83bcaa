/*
 * Turns handler messages into progress UI on CntActivity: what 0 shows progress with loadingText,
 * what 1 dismisses it, and any other code is ignored.
 */
package Cysaren.Dual.Activity;

import android.os.Handler;
import android.os.Message;

/**
 * 联系人消息处理器
 */
final class CntMessageHandler extends Handler {
    final CntActivity activity;

    CntMessageHandler(CntActivity contactsActivity) {
        this.activity = contactsActivity;
    }

    @Override
	public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Messages that arrive after the activity has begun finishing are dropped, so no progress
        // dialog is shown or dismissed on a closing window.
        if (!this.activity.isFinishing()) {
            switch (message.what) {
                case 0:
                    this.activity.showProgress(this.activity.loadingText);
                    return;
                case 1:
                    this.activity.dismissProgress();
                    return;
                default:
                    return;
            }
        }
    }
}
