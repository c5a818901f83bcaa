package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualNumberUtil;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;
import Cysaren.Dual.update.HttpGetter;
import Cysaren.Dual.request.HttpClient2;
import Cysaren.Dual.request.SetRequest;
import Cysaren.Dual.request.SetResponse;
import Cysaren.Dual.request.StateRequest;
import Cysaren.Dual.request.StateResponse;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

/**
 * 副号版本、状态查询与开关机设置的TASK
 * 
 */
final class SettingTask extends AsyncTask {
	final MainActivity activity;
	/**
	 * "1" marks a first attempt that may retry once on the other gateway. Retries pass "2", so
	 * they never chain further.
	 */
	private String action = "0";
	/**
	 * Holds the value sent in SetRequest, kept so that a retry can resend it.
	 */
	private String extra = "";
	private int mode = 0;
	public static final int REQUEST_QUERY = 100; // 查询版本
	public static final int REQUEST_QUERY_PHONE = 101; // 查询手机状态
	public static final int REQUEST_TURN_ON = 102; // 设置手机状态
	private boolean showResult = false;

	public SettingTask(MainActivity paramActivity, int paramInt,
			boolean paramBoolean) {
		activity = paramActivity;
		mode = paramInt;
		showResult = paramBoolean;
	}

	/**
	 * Returns the raw reply. Returns "" for an unknown mode or on any exception, and onPostExecute
	 * treats "" as a failed attempt.
	 */
	private String requestServer(String[] paramArrayOfString) {
		if ((paramArrayOfString != null) && (paramArrayOfString.length > 0))
			action = paramArrayOfString[0];
		try {
			if ((paramArrayOfString != null) && (paramArrayOfString.length > 1))
				extra = paramArrayOfString[1];
			String str1 = "";
			PrefUtil.getString2(activity, "telno");
			PrefUtil.getString2(activity, "UuId");

			String str3 = DualUtil.getServerUrl(activity);
			if (mode == REQUEST_QUERY) {
				// The version check uses HttpGetter, not the gateway URL.
				str1 = HttpGetter.fetchUpdateText(30000);
			} else if (mode == REQUEST_QUERY_PHONE) {
				StateRequest stateRequest = new StateRequest();
				String str4 = stateRequest.buildRequest();
				str1 = HttpClient2.post(str3, str4);
			} else if (mode == REQUEST_TURN_ON) {
				SetRequest setRequest = new SetRequest(extra);
				String str5 = setRequest.buildRequest();
				str1 = HttpClient2.post(str3, str5);
			}
			return str1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Callers pass a String[] as the varargs array, which is what lets this cast succeed.
	 */
	protected final Object doInBackground(Object... params) {
		String[] arrayOfString = (String[]) params;
		String str = requestServer(arrayOfString);
		return str;
	}

	protected final void onPostExecute(Object paramObject) {
		String str1 = (String) paramObject;
		super.onPostExecute(str1);
		try {
			// Once the activity is finishing, no UI work and no retry happen.
			if (!activity.isFinishing()) {
				activity.dismissProgress();
				if ((str1 != null) && (str1.length() > 0)) {
					if (mode == REQUEST_QUERY) {
						if ((str1 != null) && (str1.length() > 0)) {
							// The reply is "updateType;versionCode". For example, "2;15" with
							// installed code 14 calls showUpdateDialog, and "1;15" opens UpdateActivity.
							// An installed code of 15 or more does nothing. A reply without ';'
							// throws, and the outer catch swallows it.
							String[] arrayOfString = str1.split(";");
							String str3 = arrayOfString[0];
							String str4 = arrayOfString[1];
							if ((str4.length() > 0) && (str3.length() > 0)) {
								int m = Integer.parseInt(str4);
								int updateType = Integer.parseInt(str3);
								int n = MainActivity.getVersionCode(activity);
								if (n >= m)
									return;
								if (updateType > 1) {
									MainActivity.showUpdateDialog(activity, str1);
								} else {
									Intent localIntent = new Intent(activity,
											UpdateActivity.class);
									localIntent.putExtra("update", str1);
									activity.startActivity(localIntent);
								}
							}
						}
					} else if (mode == REQUEST_QUERY_PHONE) {
						try {
							StateResponse stateResponse = new StateResponse(
									str1);

							String str2 = stateResponse.result;
							String str9 = stateResponse.userType;
							String temp = stateResponse.state;
							// Nothing is shown unless result is "1" and userType is not
							// "0".
							if (!str2.equals("1") || str9.equals("0")) {
								return;
							}
							String str11;
							if (temp.equals("0"))
								str11 = DualNumberUtil.getNumberLabel()
										+ "已关机";
							else if (temp.equals("1"))
								str11 = DualNumberUtil.getNumberLabel()
										+ "已开机";
							else {
								str11 = "状态未知";
							}
							if (showResult) {
								activity.showToast(str11);
							}
							activity.phonesText.setText(str11);
							// dualState is stored as received, even when it is neither "0" nor
							// "1".
							PrefUtil.putString(activity, "DualState", temp);
						} catch (Exception e) {
							activity.showToast("数据解析错误！");
						}
					} else if (mode == REQUEST_TURN_ON) {
						try {
							SetResponse setResponse = new SetResponse(str1);
							String str5 = setResponse.result;
							String temp = setResponse.state;
							// Only resultCode "1" updates the stored state and the label. Any
							// other code just reports failure.
							if (str5.equals("1")) {
								PrefUtil.putString(activity, "DualState", temp);
								if (temp.equals("0")) {
									activity.showToast("设置" + DualNumberUtil.getNumberLabel() + "关机成功！");
									activity.phonesText.setText(
											DualNumberUtil.getNumberLabel() + "已关机");
								} else if (temp.equals("1")) {
									activity.showToast("设置" + DualNumberUtil.getNumberLabel() + "开机成功！");
									activity.phonesText.setText(
											DualNumberUtil.getNumberLabel() + "已开机");
								} else {
									activity.showToast(
											DualNumberUtil.getNumberLabel() + "状态未知！");
									activity.phonesText.setText("状态未知");
								}
							} else {
								activity.showToast("设置" + DualNumberUtil.getNumberLabel() + "状态失败！");
							}
						} catch (Exception e) {
							e.printStackTrace();
							activity.showToast("设置" + DualNumberUtil.getNumberLabel() + "状态失败！");
						}
					}
				} else if (action.equals("1")) {
					DualUtil.switchServerUrl(activity);
					if (Build.VERSION.SDK_INT >= 11) {
						if (TextUtils.isEmpty(extra)) {
							new SettingTask(activity, mode, showResult).executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "2" });
						} else {
							new SettingTask(activity, mode, showResult).executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "2", extra });
						}

					} else if (TextUtils.isEmpty(extra)) {
						new SettingTask(activity, mode, showResult).execute(new String[] { "2" });
					} else {
						new SettingTask(activity, mode, showResult).execute(new String[] { "2", extra });
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		// Only setting requests show progress, yet dismissProgress runs for every mode in
		// onPostExecute.
		if (!activity.isFinishing() && (mode == REQUEST_TURN_ON)) {
			if (MainActivity.firstRun)
				activity.showProgress("正在设置" + DualNumberUtil.getNumberLabel() + "码开机...");
			else
				activity.showProgress("正在设置" + DualNumberUtil.getNumberLabel() + "码关机...");
		}
	}
}
