/*
 * Confirm handler that deletes one record shown in RecordDetailActivity. The type string picks the
 * store: "1" goes to DualUtil.deleteSmsById, "2" to DualUtil.deleteCallLogById, and "3" to
 * RecordStore.deleteRecord. On success it shows a toast, removes the entry at position from
 * owner.items and refreshes the list. On failure it only shows a toast. Any other type deletes
 * nothing, and the dialog is dismissed in every case.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.db.RecordStore;
import Cysaren.Dual.Util.DualUtil;

import android.content.DialogInterface;
import android.widget.Toast;

final class DetailDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final RecordDetailActivity owner;
	
	private final String type;
	
	private final String recordId;
	
	/**
	 * The row is removed by this index alone, so it must still point at the record with recordId
	 * when the confirm runs.
	 */
	private final int position;
	
	DetailDeleteConfirmListener(RecordDetailActivity activity, String type, String recordId, int position) {
		
		this.owner = activity;
		this.type = type;
		this.recordId = recordId;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		if (this.type.equals("1")) {
			
			if (DualUtil.deleteSmsById(this.owner, this.recordId)) {
				
				Toast.makeText(this.owner, "删除短信成功", Toast.LENGTH_SHORT).show();
				this.owner.items.remove(this.position);
				this.owner.refreshList();
			} else {
				
				Toast.makeText(this.owner, "删除短信失败", Toast.LENGTH_SHORT).show();
			}
		} else if (this.type.equals("2")) {
			
			if (DualUtil.deleteCallLogById(this.owner, this.recordId)) {
				
				Toast.makeText(this.owner, "删除记录成功", Toast.LENGTH_SHORT).show();
				this.owner.items.remove(this.position);
				this.owner.refreshList();
			} else {
				
				Toast.makeText(this.owner, "删除记录失败", Toast.LENGTH_SHORT).show();
			}
		} else if (this.type.equals("3")) {
			
			if (RecordStore.getInstance(this.owner).deleteRecord(this.recordId)) {
				
				Toast.makeText(this.owner, "删除网络短信成功", Toast.LENGTH_SHORT).show();
				this.owner.items.remove(this.position);
				this.owner.refreshList();
			} else {
				
				Toast.makeText(this.owner, "删除网络短信失败", Toast.LENGTH_SHORT).show();
			}
		}
		
		// Dismissal comes after the branch, so the dialog closes whether deletion succeeded,
		// failed or the type matched nothing.
		dialog.dismiss();
	}
}
