/*
 * Handles links tapped in left-side message text: web links open through a VIEW intent, and every
 * other link type goes to the activity's popup.
 */
package Cysaren.Dual.Activity;

import Ly.Std.StdLog;
import Cysaren.Dual.Ext.LinkClickListener;

import android.content.Intent;
import android.net.Uri;

final class LeftLinkListener implements LinkClickListener {
	
	final RecordDetailAdapter owner;

	LeftLinkListener(RecordDetailAdapter adapter) {
		
		this.owner = adapter;
	}

	@Override
	public final void openPage(String type, String value) {
		
		// Only the exact type "myweb" counts as a web link, and its value is parsed as the URI.
		if (type.equals("myweb")) {
			
			Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(value));
			owner.owner.startActivity(browserIntent);
		} else {
			
			StdLog.info("vLContent");
			owner.owner.showPopup(type, value);
		}
	}
}
