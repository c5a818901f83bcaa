/*
 * Handles links tapped in right-side message text: web links open through a VIEW intent, and other
 * link types go to the activity's popup.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Ext.LinkClickListener;

import android.content.Intent;
import android.net.Uri;

final class RightLinkListener implements LinkClickListener {
	
	final RecordDetailAdapter owner;
	
	 RightLinkListener(RecordDetailAdapter adapter) {
		
		this.owner = adapter;
	}

	@Override
	public final void openPage(String type, String value) {
		
		// Only the exact type "myweb" is treated as a web link.
		if (type.equals("myweb")) {
			
			Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(value));
			owner.owner.startActivity(browserIntent);
		} else {
			
			owner.owner.showPopup(type, value);
		}
	}
}
