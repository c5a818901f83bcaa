/*
 * Routes clicks on the bulk SMS screen: back, hiding the keyboard, sending, switching which number
 * sends, and opening the recipient picker. Sending starts a SendSmsTask with the trimmed text, but
 * only when a recipient is selected and the text isn't empty. If either is missing, a toast asks
 * for it instead.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.DualNumberUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class MulSmsClickListener implements View.OnClickListener {
	final MulSmsActivity activity;

	MulSmsClickListener(MulSmsActivity mulSmsActivity) {
		this.activity = mulSmsActivity;
	}

	@Override
	public final void onClick(View view) {
		try {
			switch (view.getId()) {
			default:
				return;
			case R.id.mulsms_back:
				this.activity.finish();
				return;
			case R.id.choice_contact_scroll_layout:
				DualUtil.hideKeyboard(this.activity);
				return;
			case R.id.mut_send:
				try {
					// Recipients are checked before text, so with neither present the toast asks
					// for a contact first.
					if ((this.activity.selected != null)
							&& (this.activity.selected.size() > 0)) {
						String text = this.activity.inputEdit.getText()
								.toString().trim();
						if (text.length() > 0) {
							new SendSmsTask(this.activity, (byte) 0)
									.execute(new String[] { text });
							return;
						}
						this.activity.showToast("请输入发送内容！");
						return;
					}
					this.activity.showToast("请选择联系人!");
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			case R.id.mut_tab:
				// The switch works only when the OauSuc pref is 1 and an access number exists;
				// otherwise the click does nothing. The view's tag holds the mode: "1" means
				// showAll is true (main number). Flipping to "0" sets showAll false, so
				// SendSmsTask prepends the access number to each recipient.
				int auth = PrefUtil.getInt(this.activity, "OauSuc");
				String number = this.activity.getAccessNo();
				if ((auth == 1) && (!TextUtils.isEmpty(number))) {
					if (view.getTag().toString().equals("1")) {
						this.activity.showAll = false;
						this.activity.inputEdit
								.setHint(DualNumberUtil.getNumberLabel() + "发送");
						view.setTag("0");
						// In the prefixed mode the image is tab_jia only for access type GAS_T. A
						// null type, or any other type, gets tab_vid.
						if ((this.activity.accessType == null)
								|| (!this.activity.accessType.equals("GAS_T"))) {
							view
									.setBackgroundDrawable(this.activity
											.getResources().getDrawable(
													R.drawable.tab_vid));
							return;
						}
						view.setBackgroundDrawable(this.activity
								.getResources().getDrawable(R.drawable.tab_jia));
						return;
					}

					this.activity.showAll = true;
					this.activity.inputEdit.setHint("主号发送");
					view.setTag("1");
					view
							.setBackgroundDrawable(this.activity.getResources()
									.getDrawable(R.drawable.tab_tel));
				}
				return;
			case R.id.mut_add_number:
				Intent intent = new Intent(activity, MulSmsChoiceActivity.class);
				// Request code 10000 identifies the recipient picker result.
				activity.startActivityForResult(intent, 10000);
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
