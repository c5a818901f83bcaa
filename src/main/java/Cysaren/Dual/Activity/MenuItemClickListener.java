/*
 * Handles the record options list: index 0 copies the record text to the clipboard, index 1 asks
 * the activity to confirm deletion, and index 2 closes the dialog.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;

import android.content.DialogInterface;
import android.text.ClipboardManager;

final class MenuItemClickListener implements DialogInterface.OnClickListener {
	
	final RecordDetailActivity owner;
	
	private final String text;
	
	private final String type;
	
	private final String recordId;
	
	private final int position;

	MenuItemClickListener(RecordDetailActivity activity, String text, String type, String recordId, int position) {
		
		this.owner = activity;
		this.text = text;
		this.type = type;
		this.recordId = recordId;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// Any other index does nothing.
		switch (which) {
		case 0:
			
			// 复制
			ClipboardManager clipboard = (ClipboardManager) owner.getSystemService("clipboard");
			
			String content = this.text;

			try {
				
				// For type "2" the text goes through formatCallDuration before copying; if that
				// throws, the unformatted text is copied instead.
				if (this.type.equals("2")) {	
					
					content = DualUtil.formatCallDuration(content);
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
			clipboard.setText(content);
			break;

		case 1:
			
			// 删除
			owner.confirmDelete(this.type, this.recordId, this.position);
			break;
			
		case 2:
			
			// 取消
			dialog.dismiss();
		}
	}
}
