/*
 * Startup screen: it shows the app name, starts two BootLoadTasks and, when online, an update
 * check; when offline it schedules BootInitRunnable after two seconds. showUpdateDialog lets the
 * user take an update or go on, and openNextScreen picks the next activity from the stored OauSuc
 * flag and access number, then closes this one.
 */
package Cysaren.Dual.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import Cysaren.Dual.Util.PrefUtil;

/**
 * 应用程序启动类
 */
public class BootActivity extends BaseActivity {

	private TextView logoText;
	private Handler handler = new Handler();

	/**
	 * Confirm hands the update URL to BootUpdateClickListener; cancel goes to
	 * BootRetryClickListener.
	 */
	final void showUpdateDialog(String updateUrl) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("检测到新版本，点击确认进行升级！");
			builder.setPositiveButton("确定", new BootUpdateClickListener(this,
					updateUrl));
			builder.setNegativeButton("取消", new BootRetryClickListener(this));
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void openNextScreen() {
		try {
			int OauSuc = PrefUtil.getInt(this, "OauSuc");
			String accessno = PrefUtil.getString(this, "dual_access_no");
			// Unless OauSuc is 1 and an access number is stored, the stored session keys are
			// cleared before ValidateActivity opens.
			if (OauSuc == 1 && !TextUtils.isEmpty(accessno)) {
				startActivityByName("MainActivity");
			} else {
				clearPrefs();
				startActivityByName("ValidateActivity");
			}
			// Finishing keeps the boot screen off the back stack.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Both branches open the next screen, so every request code and result code leads to
		// openNextScreen.
		switch (requestCode) {
		case 0: {
			openNextScreen();
		}
			break;
		default: {
			openNextScreen();
		}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boot);
		logoText =  (TextView) findViewById(R.id.logo_title);
		String appName = getResources().getString(R.string.app_name);
		logoText.setText(appName);
		
		// From API 11 a plain execute runs tasks one after another, so the thread pool lets both
		// loads and the update check run in parallel.
		if (Build.VERSION.SDK_INT >= 11) {
			new BootLoadTask(this, 100).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			new BootLoadTask(this, 101).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			new BootLoadTask(this, 100).execute(new String[0]);
			new BootLoadTask(this, 101).execute(new String[0]);
		}
		// checkNetwork(true) also shows an offline toast; 2000L is the delay in milliseconds
		// before BootInitRunnable runs.
		if (!checkNetwork(true)) {
			handler.postDelayed(new BootInitRunnable(this), 2000L);
		} else {
			if (Build.VERSION.SDK_INT >= 11) {
				new UpdateCheckTask(this, (byte) 0).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} else {
				new UpdateCheckTask(this, (byte) 0).execute(new String[0]);
			}
		}
	}

}
