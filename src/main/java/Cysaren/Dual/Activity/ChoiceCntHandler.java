/*
 * Applies loading-dialog changes for ChoiceCntActivity on the handler's thread: message 0 creates
 * and shows a new LoadingDialog, and message 1 dismisses it and clears activity.loadingDialog.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Ext.LoadingDialog;

import android.os.Handler;
import android.os.Message;

final class ChoiceCntHandler extends Handler {
	final ChoiceCntActivity activity;

	ChoiceCntHandler(ChoiceCntActivity choicecnt) {
		activity = choicecnt;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			try {
				activity.loadingDialog = new LoadingDialog(activity.context);
				activity.loadingDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
					// Clearing the field makes a later message 1 a no-op instead of a second
					// dismiss.
					activity.loadingDialog = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
