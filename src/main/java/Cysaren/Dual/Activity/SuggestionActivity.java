/*
 * Collects a feedback comment and, on submit, checks the network, verification state, content and
 * stored main number before starting a FeedbackSubmitTask in the background. A CountingTextWatcher
 * is attached to the text field. showSubmitDialog is a static helper that shows a progress dialog
 * which touches outside it do not cancel.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualNumberUtil;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SuggestionActivity extends BaseActivity {
	Button submitButton;
	EditText contentEdit;
	TextView writeCountView;
	private Handler handler;
	ProgressDialog submitDialog;

	static void showSubmitDialog(SuggestionActivity activity) {
		activity.submitDialog = new ProgressDialog(activity);
		activity.submitDialog.setTitle("提示：");
		activity.submitDialog.setMessage("正在提交，请稍后...");
		activity.submitDialog.setCanceledOnTouchOutside(false);
		activity.submitDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		handler = new Handler();
		contentEdit = (EditText) findViewById(R.id.content);
		submitButton = (Button) findViewById(R.id.submit);
		writeCountView = (TextView) findViewById(R.id.write_count);
		contentEdit.addTextChangedListener(new CountingTextWatcher(this));
	}

	public void back(View v) {
		finish();
	}

	/**
	 * 发表评论
	 */
	public void submit(View view) {
		// checkNetwork(true) gates everything. The later checks read the "OauSuc" flag, the
		// trimmed comment and the "telno" preference, and each one returns after showing a toast.
		if (checkNetwork(true)) {
			if (PrefUtil.getInt(this, "OauSuc") != 1) {
				showToast("您还没有验证" + DualNumberUtil.getNumberLabel() + "！");
				return;
			}
			final String comment = contentEdit.getText().toString().trim();
			final String sendNumber = PrefUtil.getString(this, "telno");
			if (PrefUtil.getInt(this, "OauSuc") != 1) {
				showToast("您还没有验证" + DualNumberUtil.getNumberLabel() + "！");
				return;
			} else if (comment.length() <= 0) {
				showToast("内容为空，请填写意见！");
				return;
			} else if (sendNumber.length() <= 0) {
				showToast("主号码为空！");
				return;
			}
			String uuId = PrefUtil.getString(this, "UuId");
			// getNetworkType returns -1 when the connection is down; the task is then not started
			// and the button stays enabled.
			int NetType = DualUtil.getNetworkType(this);
			// -1 表示网络已断开
			if (NetType == -1) {
				Toast.makeText(this, "网络已断开，请检查网络", Toast.LENGTH_SHORT).show();
				return;
			}
			// The button is disabled before the task starts, so taps cannot start another
			// submission while it stays disabled.
			submitButton.setEnabled(false);
			// From Honeycomb on, AsyncTask.execute runs tasks one at a time, so
			// THREAD_POOL_EXECUTOR lets this submission run alongside other tasks. Both branches
			// pass the same argument "1".
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new FeedbackSubmitTask(this, sendNumber, uuId, comment).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "1" });
			} else {
				new FeedbackSubmitTask(this, sendNumber, uuId, comment).execute(new String[] { "1" });
			}
		}
	}

}
