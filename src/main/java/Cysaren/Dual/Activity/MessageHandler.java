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
				
				owner.getNetworkType();
				
				owner.items = (ArrayList) owner.records.clone();
				
				owner.refreshList();
				break;
				
			case 0:
				
				if (owner.progressDialog5 == null) {
					
					owner.progressDialog5 = new LoadingDialog(owner, message.obj.toString());
					owner.progressDialog5.show();
				}
				break;
			
			case -1:
				
				owner.showToast("查询密码失败！");
				
				if (owner.progressDialog5 != null) {
					
					owner.progressDialog5.dismiss();
					owner.progressDialog5 = null;
				}
				break;
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
