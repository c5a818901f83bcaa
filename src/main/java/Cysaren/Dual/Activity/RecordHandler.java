/*
 * Handles reports from background record work: every message first dismisses the progress dialog,
 * and what 1 also refreshes the record list. Exceptions are printed.
 */
package Cysaren.Dual.Activity;

import android.os.Handler;
import android.os.Message;

final class RecordHandler extends Handler {
	final RecordActivity activity;

	RecordHandler(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			this.activity.dismissProgress();
			switch (message.what) {
			case 1:
				this.activity.refreshList();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
