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
				activity.letterIndexer = new LoadingDialog(activity.context);
				activity.letterIndexer.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				if (activity.letterIndexer != null) {
					activity.letterIndexer.dismiss();
					activity.letterIndexer = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
