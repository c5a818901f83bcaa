/*
 * Lets the delete key remove the last selected recipient when the search box is empty or holds
 * only spaces, then calls refreshSelectedViews.
 */
package Cysaren.Dual.Activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

/**
 * 多发短信-输入框监听事件
 */
final class SmsBackspaceListener implements View.OnKeyListener {
	final MulSmsActivity activity;

	SmsBackspaceListener(MulSmsActivity mulSmsActivity) {
		activity = mulSmsActivity;
	}

	public final boolean onKey(View view, int keyCode,
			KeyEvent event) {
		// Only ACTION_UP counts, so one key press removes one entry.
		if ((keyCode == KeyEvent.KEYCODE_DEL)
				&& (event.getAction() == KeyEvent.ACTION_UP)
				&& (TextUtils.isEmpty(activity.searchEdit.getText().toString()
						.trim())) && (this.activity.selected.size() > 0)) {
			activity.selected.remove(this.activity.selected.size() - 1);
			activity.refreshSelectedViews();
		}
		// Returning false lets the EditText still handle the key itself.
		return false;
	}
}
