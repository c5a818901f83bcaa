/*
 * Shows an available app update and drives its download. onCreate parses the "update" extra as
 * level;versionCode;versionName, builds the manifest and APK URLs from the version code and starts
 * an UpdateProgressTask. loadUpdateInfo fetches the manifest text and reports back by posting
 * UpdateDoneRunnable or UpdateFailedRunnable to the UpdateHandler.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Ext.LoadingDialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UpdateActivity extends BaseActivity {
	Handler handler;
	Context context;
	ProgressBar stepProgress;
	LoadingDialog dialog;
	// 更新级别
	// 1：强制更新, 2：建议更新, 3：普通更新
	private int updateLevel = 0;
	private Integer versionCode;
	String versionName = "";
	private TextView levelView;
	private TextView versionView;
	TextView contentView;
	private Button updateButton;
	private Button cancelButton;
	private String updateBaseUrl = "";
	String manifestUrl = "";
	String apkUrl = "";
	String storageDir = "";
	private String updateInfo = "";

	private View.OnClickListener clickListener = new UpdateClickListener(this);

	/**
	 * Built together with this activity, so it reads apkUrl and storageDir, which hold their final
	 * values only after onCreate.
	 */
	Runnable downloadRunnable = new ApkDownloadRunnable(this);

	/**
	 * Static entry point for the helper classes, which as separate top-level classes cannot call
	 * the private synchronized method.
	 */
	static void setButtonsEnabled(UpdateActivity activity, boolean enable) {
		activity.setButtonsEnabled(enable);
	}

	/**
	 * 禁用/启用按钮
	 * 
	 * @param enable
	 */
	private synchronized void setButtonsEnabled(boolean enable) {
		updateButton.setEnabled(enable);
		// A forced update (level 1) keeps 取消 disabled.
		cancelButton.setEnabled(enable && updateLevel != 1);
	}

	// 读取升级说明
	static void loadUpdateInfo(UpdateActivity activity) {
		// Runs a blocking HTTP GET, so it has to be called off the main thread; every outcome is
		// reported by posting a Runnable to handler.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpGet get = new HttpGet(activity.manifestUrl);
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() != 200) {
				if (!activity.isFinishing()) {
					activity.handler.post(new UpdateFailedRunnable(activity));
				}
			} else {
				// GB2312 is the fallback charset, used only when the response does not name one.
				String content = EntityUtils.toString(response.getEntity(), "gb2312");
				if (!activity.isFinishing()) {
					activity.handler.post(new UpdateDoneRunnable(activity, content));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.post(new UpdateFailedRunnable(activity));
		} finally {
			// Shutting down the connection manager in finally releases the client's connections on
			// every path, failures included.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);

		context = this;
		handler = new UpdateHandler(this);

		try {
			if (getIntent() != null) {
				// The format is level;versionCode;versionName, so "1;12;2.0" gives a forced update
				// to version code 12 named 2.0. An unparsable level leaves updateLevel at 0, which
				// the range check below rejects.
				updateInfo = getIntent().getExtras().getString("update");
				String[] update = updateInfo.split(";");
				updateLevel = Integer.parseInt(update[0]);
				versionCode = Integer.parseInt(update[1]);
				versionName = update[2];
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			String sdcard = Environment.getExternalStorageDirectory().getPath();
			storageDir = sdcard + "/";
			updateBaseUrl = "http://dual.example:8007/dual/yksh/" + "update/";

			// Valid levels are 1 to 3; anything else closes the screen before any view is wired
			// up.
			if ((updateLevel <= 0) || (updateLevel > 3)) {
				showToast("没有更新级别");
				UpdateActivity.this.finish();
				return;
			}

			// Indexed directly by updateLevel, so index 0 is never shown once the range check has
			// passed.
			String[] labels = { "未知", "关键", "推荐", "普通" };

			stepProgress = (ProgressBar) findViewById(R.id.pbStep);
			levelView = (TextView) findViewById(R.id.tvLevel);
			versionView = (TextView) findViewById(R.id.tvVersion);
			contentView = (TextView) findViewById(R.id.tvContent);

			updateButton = (Button) findViewById(R.id.bUpdate);
			cancelButton = (Button) findViewById(R.id.bCancel);

			updateButton.setOnClickListener(clickListener);
			cancelButton.setOnClickListener(clickListener);

			levelView.setText("更新级别: " + labels[updateLevel]);
			versionView.setText("版本: " + versionName);
			contentView.setText("正在连接升级服务器 ...");

			// 更新级别为强制
			if (updateLevel == 1)
				findViewById(R.id.bCancel).setEnabled(false);

			// 下载url
			String downloadUrl = updateBaseUrl + "dual_" + versionCode.toString();
			// For version code 12 this gives a path ending in dual_12.txt for the release notes
			// and one ending in dual_12.apk for the package.
			manifestUrl = (downloadUrl + ".txt");
			apkUrl = (downloadUrl + ".apk");

			UpdateProgressTask runner = new UpdateProgressTask(this, (byte) 0);
			runner.execute(new String[0]);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK returns false without reaching super, so the default back handling that would close
		// the screen is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
