/*
 * Moves the add progress dialog forward as messages arrive on the handler's thread, and skips the
 * update once the activity is finishing.
 */
package Cysaren.Dual.Activity;

import android.os.Handler;
import android.os.Message;

final class AddGroupHandler extends Handler {
	final AddGroupCntActivity activity;

	AddGroupHandler(AddGroupCntActivity addGroupCntActivity) {
		this.activity = addGroupCntActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// What 111 carries arg1 as the zero-based index of the item just handled and arg2 as the
		// total. The dialog then shows about arg1 + 1, so index 2 of 5 gives 3/5*5 = 3. Other
		// codes are ignored.
		case 111:
			try {
				int selected = message.arg1;
				int size = message.arg2;
				if (!this.activity.isFinishing())
					this.activity.addProgressDialog
							.setProgress((int) ((selected + 1) / (float) size * size));
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
