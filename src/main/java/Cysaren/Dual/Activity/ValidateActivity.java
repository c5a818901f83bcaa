/*
 * Drives phone-number verification. startVerifyTask cancels any running LoginTask, VerifyCodeTask
 * and countdown, then launches a new LoginTask with the typed number. scheduleVerification,
 * startCountdown and onSendFailed then handle the SMS timeout and a 60-tick countdown that
 * CountdownTask runs on a daemon Timer. Through getInstance, other classes reach the live instance
 * via the static activityContext, while smsSending and requestPending tell them whether an SMS
 * send or a version check is outstanding. onCreate resets these statics and onDestroy clears
 * activityContext.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class ValidateActivity extends BaseActivity {

	private LinearLayout backgroundLayout;
	private LinearLayout setLayout;
	private TextView titleText;
	TextView statusText;
	EditText numberInput;
	private Button experienceButton;
	private Button registerButton;
	String uuid = "";
	private String lastNumber = "";
	private ProgressBar progressBar;
	private LoginTask smsTask;
	private VerifyCodeTask verifyTask;
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null while no screen is
	 * alive.
	 */
	static Context activityContext;
	static Runnable timeoutRunnable = null;
	private TimerTask countdownTask = null;
	public static volatile boolean smsSending = false;
	public static volatile boolean requestPending = false;
	Timer countdownTimer;
	int countdown;
	Handler mainHandler = new Handler();
	Handler timeoutHandler = new Handler();
	boolean isFirstStep = true;
	String accessNo = "";
	String callIn = "";
	String msgOut = "";
	String msgIn = "";
	String vidOut = "";
	String vidIn = "";
	String areaName = "";
	String areaCode = "";
	private View.OnClickListener clickListener = new ValidateActivityClickListener(this);

	/**
	 * Confirm goes to UpdateDialogClickListener with both strings, and cancel goes to
	 * RetryDialogClickListener with extraData only. If building the dialog fails, the error is
	 * swallowed and no dialog appears.
	 */
	static void showUpdateDialog(ValidateActivity activity, String updateData, String extraData) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("检测到新版本，点击确认进行升级！");
			builder.setPositiveButton("确定", new UpdateDialogClickListener(activity, updateData, extraData));
			builder.setNegativeButton("取消", new RetryDialogClickListener(activity, extraData));
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void setInputEnabled(ValidateActivity activity, boolean enable) {
		activity.setInputEnabled(enable);
	}

	static void startExperience(ValidateActivity activity) {
		try {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("Experience", "true");
			activity.startActivity(intent);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void startRegister(ValidateActivity activity) {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}

	/**
	 * Any running countdown timer is cancelled first, whichever way the inputs are switched.
	 * Enabling also resets the status text and hides the spinner; disabling only shows the
	 * spinner.
	 */
	void setInputEnabled(boolean enable) {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		setLayout.setEnabled(enable);
		experienceButton.setEnabled(enable);
		registerButton.setEnabled(enable);
		if (enable) {
			statusText.setText("验证");
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public static ValidateActivity getInstance() {
		return activityContext == null ? null : (ValidateActivity) activityContext;
	}

	/**
	 * Cancelling the earlier tasks and timer first means that at most one LoginTask started here
	 * is running at a time. The task receives "1" and the number exactly as typed, without
	 * trimming.
	 */
	final void startVerifyTask() {
		if (smsTask != null)
			smsTask.cancel(true);
		if (verifyTask != null)
			verifyTask.cancel(true);
		if (countdownTimer != null)
			countdownTimer.cancel();
		if (countdownTask != null)
			countdownTask.cancel();

		smsTask = new LoginTask(this, (byte) 0);
		smsTask.execute(new String[] { "1", numberInput.getText().toString() });
	}

	// 5 秒后执行短信超时处理
	final void scheduleVerification() {
		timeoutRunnable = new ValidateRetryRunnable(this);
		// If startCountdown(true) or onSendFailed runs within 5000 ms, the callback is removed;
		// otherwise ValidateRetryRunnable runs.
		timeoutHandler.postDelayed(timeoutRunnable, 5000L);
	}

	/**
	 * Either way smsSending is cleared and the countdown starts at 60, but only a successful send
	 * cancels the pending timeout.
	 */
	public final void startCountdown(boolean success) {
		smsSending = false;
		if (success) {
			if (timeoutRunnable != null) {
				try {
					timeoutHandler.removeCallbacks(timeoutRunnable);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			showToast("发送短信成功，正在验证...");
		} else {
			showToast("正在验证...");
		}

		countdown = 60;
		// Timer(true) uses a daemon thread, so the countdown does not keep the process alive.
		// CountdownTask runs at once and then every second on that timer thread, not on the main
		// thread.
		countdownTimer = new Timer(true);

		countdownTask = new CountdownTask(this);
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * requestPending is raised before the version check starts and is lowered again in
	 * onActivityResult.
	 */
	public final void checkForUpdate(String step) {
		ValidateActivity.requestPending = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new ValidateVersionCheckTask(this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { step });
		} else {
			new ValidateVersionCheckTask(this, (byte) 0).execute(new String[] { step });
		}
	}

	/**
	 * Besides cancelling the timer and the task, this sets countdown to -1, the same value
	 * onDestroy uses.
	 */
	final void stopCountdown() {
		countdown = -1;
		if (countdownTimer != null)
			countdownTimer.cancel();
		if (countdownTask != null)
			countdownTask.cancel();
	}

	/**
	 * Appends "01" to accessNo, so accessNo "12345" gives "1234501".
	 */
	public final String getExperienceCode() {
		return this.accessNo + "01";
	}

	/**
	 * Removes the pending timeout just as the success path does, then re-enables the inputs, which
	 * also cancels any countdown timer.
	 */
	public final void onSendFailed() {
		smsSending = false;
		if (timeoutRunnable != null) {
			try {
				timeoutHandler.removeCallbacks(timeoutRunnable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		showToast("发送短信失败！");
		setInputEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code clears requestPending; only code 2 also restarts verification,
		// whatever the resultCode.
		switch (requestCode) {
		case 1:
			ValidateActivity.requestPending = false;
			break;
		case 2:
			ValidateActivity.requestPending = false;
			startVerifyTask();
			break;
		default:
			ValidateActivity.requestPending = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validate);
		// The static flags are reset here because they outlive any single instance.
		ValidateActivity.activityContext = this;
		ValidateActivity.smsSending = false;
		ValidateActivity.requestPending = false;
		try {
			backgroundLayout = (LinearLayout) findViewById(R.id.validate_bg);
			titleText = (TextView) findViewById(R.id.validate_title);
			statusText = (TextView) findViewById(R.id.validat_txt);
			progressBar = (ProgressBar) findViewById(R.id.volidate_progress);
			numberInput = (EditText) findViewById(R.id.input_number);
			setLayout = (LinearLayout) findViewById(R.id.volidate_setlayout);
			experienceButton = (Button) findViewById(R.id.experience_btn);
			registerButton = (Button) findViewById(R.id.register_btn);

			setLayout.setOnClickListener(clickListener);
			experienceButton.setOnClickListener(clickListener);
			registerButton.setOnClickListener(clickListener);

			titleText.setText("验证");

			backgroundLayout.setOnTouchListener(new ValidateTouchListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		countdown = -1;
		if (smsTask != null) {
			smsTask.cancel(true);
		}
		if (verifyTask != null) {
			verifyTask.cancel(true);
		}
		// Clearing the static reference stops getInstance from returning a destroyed activity.
		activityContext = null;
	}

}
