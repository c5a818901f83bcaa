/*
 * Routes the four-item dialog on the main screen. Item 0 hands off to MainActivity.startDualTask.
 * Items 1 and 2 start a SettingTask in REQUEST_TURN_ON mode with params {"1","1"} or {"1","0"}.
 * The leading "1" marks a first attempt that may retry on another server, and the second value
 * becomes the SetRequest extra. Each sets MainActivity.firstRun beforehand, so onPreExecute picks
 * the power-on or power-off progress text.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualNumberUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;

final class MainDialogClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Items 0 and 3 need no verification. Items 1 and 2 send only when OauSuc is 1 and
	 * isNetworkAvailable allows it.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		default:
			return;
		case 0:
			MainActivity.startDualTask(activity);
			return;
		case 1:
			// Item 1 checks the network before verification, so offline this listener shows
			// nothing. Item 2 checks verification first and toasts even offline.
			if (activity.isNetworkAvailable()) {
				if (PrefUtil.getInt(activity, "OauSuc") != 1) {
					activity.showToast("您还没有验证" + DualNumberUtil.getNumberLabel() + "！");
					return;
				}
				MainActivity.firstRun = true;
				// executeOnExecutor exists from API 11. The thread pool lets the task run beside
				// other AsyncTasks instead of queuing on the serial executor.
				if (Build.VERSION.SDK_INT >= 11) {
					new SettingTask(activity, SettingTask.REQUEST_TURN_ON, false).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "1", "1" });
				} else {
					new SettingTask(activity, SettingTask.REQUEST_TURN_ON, false).execute(new String[] { "1", "1" });
				}
			}
			return;
		case 2:
			if (PrefUtil.getInt(activity, "OauSuc") != 1) {
				activity.showToast("您还没有验证" + DualNumberUtil.getNumberLabel() + "！");
				return;
			}
			if (activity.isNetworkAvailable()) {
				MainActivity.firstRun = false;
				if (Build.VERSION.SDK_INT >= 11) {
					new SettingTask(activity, SettingTask.REQUEST_TURN_ON, false).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "1", "0" });
				} else {
					new SettingTask(activity, SettingTask.REQUEST_TURN_ON, false).execute(new String[] { "1", "0" });
				}
			}
			return;
		case 3:
			dialog.dismiss();
		}
	}
}
