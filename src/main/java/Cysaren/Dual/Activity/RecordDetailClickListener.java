/*
 * One click handler for RecordDetailActivity's controls, dispatching on the clicked view's id. It
 * closes the screen, or sends the typed SMS and appends it as an outgoing record. It can also
 * confirm a call, start ChoiceCntActivity for a result, or hide the grid when the editor is
 * tapped. The tab case toggles between the plain number and the same number prefixed with
 * owner.accessNo. It edits owner.phoneNumber in place and reloads the records with a
 * RecordLoadTask, so the list follows the number shown. Any exception is logged and the click is
 * dropped.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Bean.Record;
import Cysaren.Dual.Util.DualNumberUtil;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class RecordDetailClickListener implements View.OnClickListener {
	
	final RecordDetailActivity owner;

	RecordDetailClickListener(RecordDetailActivity activity) {
		
		this.owner = activity;
	}

	@Override
	public final void onClick(View view) {
		
		try {
			
			switch (view.getId()) {
			case R.id.record_detail_back:
				
				// 返回按钮
				owner.finish();
				break;
				
			case R.id.record_detail_send:
				
				// 发送短信
				String content = owner.inputEdit.getText().toString();

				// Input that is only whitespace is refused with a toast and nothing is sent, but
				// the untrimmed text is what gets sent otherwise.
				if (content.trim().length() <= 0) {
					
					Toast.makeText(owner, "请输入发送内容！", Toast.LENGTH_SHORT).show();
					break;
				}
				
				boolean sendSuccess = false;
				// Both branches send and record the message the same way, so this comparison does
				// not change the outcome.
				if (owner.phoneNumber.equals(owner.accessNo)) {
					
					sendSuccess = DualUtil.sendSms(owner, owner.phoneNumber, content);

					if (sendSuccess) {
						
						Toast.makeText(owner, "正在发送！", Toast.LENGTH_SHORT).show();
						// The record is built as outgoing (direction "2") on channel "1", which
						// RecordDetailAdapter draws as a right-hand bubble labelled as a sent
						// message.
						Record record = new Record();
						record.content = content;
						record.number = owner.phoneNumber;
						record.read = "0";
						record.direction = "2";
						record.name = owner.contactName;
						record.channel = "1";
						record.time = DualUtil.currentDateTime();
						
						DualUtil.insertSms(owner, record);
						owner.items.add(record);
						owner.refreshList();

						owner.inputEdit.setText("");
						// Returning skips the failure toast below, which is reached only when
						// sendSms returned false.
						return;
					}
				} else {
					
					sendSuccess = DualUtil.sendSms(owner, owner.phoneNumber, content);

					if (sendSuccess) { 
						
						Toast.makeText(owner, "正在发送！", Toast.LENGTH_SHORT).show();
						Record record = new Record();
						record.content = content;
						record.number = owner.phoneNumber;
						record.read = "0";
						record.direction = "2";
						record.name = owner.contactName;
						record.channel = "1";
						record.time = DualUtil.currentDateTime();
						DualUtil.insertSms(owner, record);
						owner.items.add(record);
						owner.refreshList();
						owner.inputEdit.setText("");
						return;
					}
				}
				Toast.makeText(owner, "发送失败！", Toast.LENGTH_SHORT).show();
				break;
				
			case R.id.record_detail_title:
				
				// 点击联系人，将拨打电话
				AlertDialog.Builder builder = RecordDetailActivity.buildAlertDialog(owner.context, "提示：", "确认要拨打" + owner.phoneNumber + "电话？");
				builder.setPositiveButton("确定", new ConfirmCallClickListener(this));
				builder.setNegativeButton("取消", new CancelClickListener(this));
				builder.create().show();
				break;
				
			case R.id.record_add_number:
				
				// 选择联系人
				Intent intent = new Intent(owner, ChoiceCntActivity.class);
				// Request code 1; the chosen contact is handled in the activity's result callback,
				// not here.
				owner.startActivityForResult(intent, 1);
				break;
				
			case R.id.record_detail_edit:
				
				// 文本输入框
				owner.gridView.setVisibility(View.GONE);
				break;
				
			case R.id.record_tab:
				
				// 切换成归属号码、切换成主号短信
				int oauthState = PrefUtil.getInt(owner, "OauSuc");
				String accessNumber = owner.getAccessNo();

				// The tab switches only when the OauSuc preference is 1 and getAccessNo returns a
				// non-empty string; otherwise the click is ignored and tabButton stays enabled.
				if (oauthState != 1 || TextUtils.isEmpty(accessNumber))
					return;
				
				owner.tabButton.setEnabled(false);

				// The tag holds the current tab, and "0" means the plain number is shown. The tag
				// must be set, or toString throws and the click is only logged.
				if (view.getTag().toString().equals("0")) {
					
					// 切换到选项卡1
					owner.phoneNumber = DualUtil.normalizePhoneNumber(owner.phoneNumber);
					owner.phoneNumber = owner.accessNo + owner.phoneNumber;
					owner.titleNumber.setText(owner.phoneNumber);
					
					if (owner.isUnknownContact) {
						
						owner.titleHead.setText(owner.phoneNumber);
					}
					
					view.setTag("1");
					
					// Only accessType "GAS_T" changes tabButton's background; any other type
					// changes the clicked view's background.
					if ((owner.accessType != null) && (owner.accessType.equals("GAS_T"))) {
						
						owner.tabButton.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.tab_jia));
					} else {
					
						view.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.tab_vid));
					}
					
					owner.inputEdit.setHint(DualNumberUtil.getNumberLabel() + "短信");
				} else {
					
					// 切换到选项卡2
					if (owner.phoneNumber.startsWith(owner.accessNo)) {
						
						// replaceFirst reads accessNo as a regular expression; for a prefix of
						// plain digits, the startsWith check above makes the first match the
						// leading prefix.
						owner.phoneNumber = owner.phoneNumber.replaceFirst(owner.accessNo, "");
					}
					
					owner.titleNumber.setText(owner.phoneNumber);
					
					if (owner.isUnknownContact) {
						
						owner.titleHead.setText(owner.phoneNumber);
					}
					
					view.setTag("0");
					view.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.tab_tel));
					owner.inputEdit.setHint("主号短信");
				}
				
				// Reloads the records for the number that was just switched; the other cases break
				// or return before reaching this.
				new RecordLoadTask(owner, (byte) 0).execute(new String[0]);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
}
