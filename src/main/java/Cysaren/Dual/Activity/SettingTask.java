/*
 * Runs one of three server calls off the main thread for MainActivity and shows the outcome on the
 * main thread: an update-version check, a power-state query, or a request to set the power state.
 * The mode given at construction picks both the request in requestServer and the reply handling in
 * onPostExecute. Params are {action, extra}. Action "1" marks a first attempt, where an empty
 * reply switches the server URL and starts one retry. Extra feeds SetRequest. A parsed state is
 * saved to the DualState preference and shown in phonesText.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualNumberUtil;
import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;
import Cysaren.Dual.update.HttpGetter;
import Cysaren.Dual.request.GatewayClient;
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
	 * Stays "0" when no params are given, which disables the retry in onPostExecute.
	 */
	private String action = "0";
	/**
	 * Carried into the retry task, so a repeated set request sends the same value.
	 */
	private String extra = "";
	private int mode = 0;
	public static final int REQUEST_QUERY = 100; // 查询版本
	public static final int REQUEST_QUERY_PHONE = 101; // 查询手机状态
	public static final int REQUEST_TURN_ON = 102; // 设置手机状态
	/**
	 * Only the state-query mode reads this flag. When true, the label is also shown as a toast.
	 */
	private boolean showResult = false;

	public SettingTask(MainActivity activity, int mode,
			boolean showResult) {
		this.activity = activity;
		this.mode = mode;
		this.showResult = showResult;
	}

	/**
	 * Any exception here returns "", which onPostExecute treats like no reply and may retry.
	 */
	private String requestServer(String[] params) {
		if ((params != null) && (params.length > 0))
			action = params[0];
		try {
			if ((params != null) && (params.length > 1))
				extra = params[1];
			String reply = "";
			PrefUtil.getString(activity, "telno");
			PrefUtil.getString(activity, "UuId");

			String serverUrl = DualUtil.getServerUrl(activity);
			if (mode == REQUEST_QUERY) {
				reply = HttpGetter.fetchUpdateText(30000);
			} else if (mode == REQUEST_QUERY_PHONE) {
				StateRequest stateRequest = new StateRequest();
				reply = GatewayClient.post(serverUrl, stateRequest.buildRequest());
			} else if (mode == REQUEST_TURN_ON) {
				SetRequest setRequest = new SetRequest(extra);
				reply = GatewayClient.post(serverUrl, setRequest.buildRequest());
			}
			return reply;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Callers pass a String[], which the varargs parameter receives as the array itself, so the
	 * cast holds.
	 */
	protected final Object doInBackground(Object... params) {
		return requestServer((String[]) params);
	}

	protected final void onPostExecute(Object result) {
		String reply = (String) result;
		super.onPostExecute(reply);
		try {
			// When the activity is finishing, nothing is shown and no retry starts.
			if (!activity.isFinishing()) {
				activity.dismissProgress();
				if ((reply != null) && (reply.length() > 0)) {
					if (mode == REQUEST_QUERY) {
						if ((reply != null) && (reply.length() > 0)) {
							// The reply is "updateType;versionCode". For example, "2;15" with
							// installed code 14 calls showUpdateDialog, and "1;15" opens UpdateActivity.
							// An installed code of 15 or more does nothing. A reply without ';'
							// throws, and the outer catch swallows it.
							String[] parts = reply.split(";");
							String typeText = parts[0];
							String codeText = parts[1];
							// An empty part skips the update without any message.
							if ((codeText.length() > 0) && (typeText.length() > 0)) {
								int serverCode = Integer.parseInt(codeText);
								int updateType = Integer.parseInt(typeText);
								int installedCode = MainActivity.getVersionCode(activity);
								if (installedCode >= serverCode)
									return;
								if (updateType > 1) {
									MainActivity.showUpdateDialog(activity, reply);
								} else {
									Intent intent = new Intent(activity,
											UpdateActivity.class);
									intent.putExtra("update", reply);
									activity.startActivity(intent);
								}
							}
						}
					} else if (mode == REQUEST_QUERY_PHONE) {
						try {
							StateResponse stateResponse = new StateResponse(
									reply);

							String resultCode = stateResponse.result;
							String userType = stateResponse.userType;
							String state = stateResponse.state;
							// Nothing is shown unless result is "1" and userType is not
							// "0".
							if (!resultCode.equals("1") || userType.equals("0")) {
								return;
							}
							String label;
							if (state.equals("0"))
								label = DualNumberUtil.getNumberLabel()
										+ "已关机";
							else if (state.equals("1"))
								label = DualNumberUtil.getNumberLabel()
										+ "已开机";
							else {
								// An unknown state still goes to phonesText and DualState.
								label = "状态未知";
							}
							if (showResult) {
								activity.showToast(label);
							}
							activity.phonesText.setText(label);
							PrefUtil.putString(activity, "DualState", state);
						} catch (Exception e) {
							activity.showToast("数据解析错误！");
						}
					} else if (mode == REQUEST_TURN_ON) {
						try {
							SetResponse setResponse = new SetResponse(reply);
							String resultCode = setResponse.result;
							String state = setResponse.state;
							// Only a result of "1" stores DualState. A failed set leaves the saved
							// state as it was.
							if (resultCode.equals("1")) {
								PrefUtil.putString(activity, "DualState", state);
								if (state.equals("0")) {
									activity.showToast("设置" + DualNumberUtil.getNumberLabel() + "关机成功！");
									activity.phonesText.setText(
											DualNumberUtil.getNumberLabel() + "已关机");
								} else if (state.equals("1")) {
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
					// Reached on an empty or null reply to a first attempt. Example: params
					// {"1","0"} with no reply switch the URL and start a task with {"2","0"}. If
					// that task also gets no reply, its action is "2" and nothing more runs, so
					// there is at most one retry.
					DualUtil.switchServerUrl(activity);
					if (Build.VERSION.SDK_INT >= 11) {
						// With an empty extra only the action is passed, so the retry's extra
						// keeps its default "".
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
			// MainDialogClickListener sets firstRun before starting the task. True selects the
			// power-on text.
			if (MainActivity.firstRun)
				activity.showProgress("正在设置" + DualNumberUtil.getNumberLabel() + "码开机...");
			else
				activity.showProgress("正在设置" + DualNumberUtil.getNumberLabel() + "码关机...");
		}
	}
}
