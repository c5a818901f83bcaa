package Cysaren.Dual.Activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

/**
 * 多发短信-输入框监听事件
 */
final class SmsBackspaceListener implements View.OnKeyListener {
	final MulSmsActivity activity;

	SmsBackspaceListener(MulSmsActivity paramActivity) {
		activity = paramActivity;
	}

	public final boolean onKey(View paramView, int paramInt,
			KeyEvent paramKeyEvent) {
		// Delete on an empty search box removes the last chosen recipient, once per key release.
		// Returning false still lets the key reach the box.
		if ((paramInt == KeyEvent.KEYCODE_DEL)
				&& (paramKeyEvent.getAction() == KeyEvent.ACTION_UP)
				&& (TextUtils.isEmpty(activity.searchEdit.getText().toString()
						.trim())) && (this.activity.selected.size() > 0)) {
			activity.selected.remove(this.activity.selected.size() - 1);
			activity.refreshSelectedViews();
		}
		return false;
	}
}
