/*
 * Main-thread handler for loading steps: 0 shows a loading dialog, 1 closes it and shows the
 * loaded records, and -1 reports a failure.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Ext.LoadingDialog;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class MessageHandler extends Handler {
	
	final RecordDetailActivity owner;

	MessageHandler(RecordDetailActivity activity) {
		
		this.owner = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		
		super.handleMessage(message);

		try {
			
			switch (message.what) {
			case 1:
				
				owner.dismissLoadingDialog();
				
				// A shallow clone lets later changes to records leave the displayed items list
				// alone.
				owner.items = (ArrayList) owner.records.clone();
				
				owner.refreshList();
				break;
				
			case 0:
				
				// The null check stops repeated 0 messages from stacking dialogs; message.obj
				// supplies the dialog text.
				if (owner.loadingDialog == null) {
					
					owner.loadingDialog = new LoadingDialog(owner, message.obj.toString());
					owner.loadingDialog.show();
				}
				break;
			
			case -1:
				
				owner.showToast("查询密码失败！");
				
				if (owner.loadingDialog != null) {
					
					owner.loadingDialog.dismiss();
					owner.loadingDialog = null;
				}
				break;
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
