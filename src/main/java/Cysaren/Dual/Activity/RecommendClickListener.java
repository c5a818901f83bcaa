/*
 * Handles the recommend screen: back, picking a recipient via ChoiceCntActivity with request code
 * 1, and sending the typed text from the main or secondary number. Both send buttons need a chosen
 * number and non-blank text, or they show a toast. On sending they hide the keyboard, show a toast
 * and close the screen.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class RecommendClickListener implements View.OnClickListener {
	final RecommendActivity activity;

	RecommendClickListener(RecommendActivity recommendActivity) {
		this.activity = recommendActivity;
	}

	@Override
	public final void onClick(View view) {
		String number;
		switch (view.getId()) {
		case R.id.ta_back:
			this.activity.finish();
			break;
		case R.id.ta:
			Intent intent = new Intent(this.activity, ChoiceCntActivity.class);
			this.activity.startActivityForResult(intent, 1);
			break;
		case R.id.ta_host:
			if (this.activity.recipientNumber.length() > 0) {
				if (this.activity.editText.getText().toString().trim().length() > 0){
					number = this.activity.recipientNumber;
					// the main number is sent to without the access prefix
					if((!this.activity.recipientNumber
							.equals(this.activity.accessNumber))
							&& (this.activity.recipientNumber
									.startsWith(this.activity.accessNumber)))
						number = this.activity.recipientNumber
								.replaceFirst(this.activity.accessNumber, "");
					// The untrimmed text is sent, and the screen closes whatever sendSms returns.
					DualUtil.sendSms(this.activity, number,
							this.activity.editText.getText().toString());
					DualUtil.hideKeyboard(this.activity);
					Toast.makeText(this.activity, "主号已发送推荐短信",
							Toast.LENGTH_SHORT).show();
					this.activity.finish();
				}else{
					Toast.makeText(this.activity, "请填写推荐内容", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(this.activity, "请选择推荐联系人", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.ta_vid:
			if (this.activity.recipientNumber.length() > 0) {
				if (this.activity.editText.getText().toString().trim().length() > 0){
					number = this.activity.recipientNumber;
					// the secondary number is sent to with the access prefix
					if(!this.activity.recipientNumber
								.equals(this.activity.accessNumber)
								&& !this.activity.recipientNumber
										.startsWith(this.activity.accessNumber))
						number = new StringBuilder(String
								.valueOf(this.activity.accessNumber)).append(
								number).toString();
					DualUtil.sendSms(this.activity, number,
							this.activity.editText.getText().toString());
					DualUtil.hideKeyboard(this.activity);
					Toast.makeText(this.activity, "副号已发送推荐短信",
							Toast.LENGTH_SHORT).show();
					this.activity.finish();
				}else{
					Toast.makeText(this.activity, "请填写推荐内容", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(this.activity, "请选择推荐联系人", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}

	}
}
