/*
 * Base for the app's screens: each one registers with BaseApplication on create and unregisters on
 * destroy, and it supplies shared helpers for toasts, one tracked spinner dialog, network checks,
 * opening screens by class name and clearing the stored session. The call path starts at
 * dialNumber, which chooses between an ordinary dial through DualUtil and a gateway request; that
 * request path shows the spinner, builds an encrypted CallRequest from stored preferences and
 * hands it to a CallTask kept in task so onDestroy can cancel it.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;
import Cysaren.Dual.request.CallRequest;
import Cysaren.Dual.request.CallTask;

public class BaseActivity extends Activity {

	/**
	 * Prepended to the short class names passed to startActivityByName.
	 */
	private final String packagePrefix = "Cysaren.Dual.Activity.";
	protected String callTarget = "";
	private ProgressDialog progressDialog = null;
	private CallTask task;

	/**
	 * Returns 0 when the package manager cannot find this package.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * title and message must be non-null; an empty one is left unset, and the builder is returned
	 * without being shown.
	 */
	public static AlertDialog.Builder buildAlertDialog(Context context,
			String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title.length() > 0)
			builder.setTitle(title);
		if (message.length() > 0)
			builder.setMessage(message);
		return builder;
	}

	/**
	 * Builds a borderless input field with the given hint; the text size is in scaled pixels and
	 * the padding in pixels.
	 */
	public static EditText createEditText(Context context, String hint) {
		EditText et = new EditText(context);
		et.setTextSize(16);
		et.setPadding(12, 12, 12, 12);
		et.setHint(hint);
		et.setBackgroundDrawable(null);
		return et;
	}

	/**
	 * Returns 0 for a connected Wi-Fi network, 1 for connected mobile data, and -1 when there is
	 * no active network, it is not connected, or it is of any other type.
	 */
	private int getNetworkType() {
		int type = -1;
		try {
			ConnectivityManager cm = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				if (info.isConnected()) {
					if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						type = 0;
					} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
						type = 1;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	/**
	 * Uses the gateway only when the stored OauSuc flag is 1, an access number is stored and
	 * DualUtil reports a non-negative network type; otherwise the number is dialled directly
	 * through DualUtil.
	 */
	private void startCall(String callee) {
		int OauSuc = PrefUtil.getInt(this, "OauSuc");
		String accessno = PrefUtil.getString(this, "dual_access_no");
		int netType = DualUtil.getNetworkType(this);
		if (OauSuc == 1 && !TextUtils.isEmpty(accessno) && netType >= 0) {
			showProgress("正在发起呼叫...");
			sendCallRequest(callee);
		} else {
			DualUtil.dialNumber(this, callee);
		}
	}

	/**
	 * Sends nothing for an empty callee.
	 */
	private void sendCallRequest(String callee) {
		if (callee.length() > 0) {
			CallRequest request = new CallRequest(PrefUtil.getString(this,
					"UuId"), "2", PrefUtil.getString(this, "telno"),
					PrefUtil.getString(this, "viddual"), callee);
			// The serial number is set before buildEncryptedRequest, so the request is built with
			// it.
			request.setSerialNo(DualUtil.nextGatewaySerial(this));
			String reqParams = request.buildEncryptedRequest();
			if (reqParams != null && reqParams.length() > 0) {
				// The task receives the spinner shown by the caller and is kept in the task field
				// so onDestroy can cancel it.
				task = new CallTask(this, reqParams, callee,
						PrefUtil.getString(this, "dual_access_no"),
						progressDialog);
			} else {
				// A null or empty encrypted payload closes the spinner and shows a data error
				// instead of sending.
				dismissProgress();
				showToast("请求数据异常！");
			}
		}
	}

	public final void showConnectError() {
		showToast("连接失败，请检查网络！");
	}

	/**
	 * Returns false only for a null or empty target, or for a number prefixed by the access number
	 * while OauSuc is not 1; every other case returns true, whether it dials directly or starts a
	 * gateway request.
	 */
	protected final boolean dialNumber(String target) {
		boolean ret = true;
		if (target != null && target.length() > 0) {
			String gwtype = DualUtil.getGatewayType(PrefUtil.getString(this,
					"dual_access_no"));
			// With the COQ_T gateway type a target that begins with the access number is split:
			// for access number 12345 and target 1234567890 the gateway request goes to 67890.
			// When offline, the whole target is dialled instead.
			if (gwtype != null && gwtype.equals("COQ_T")) {
				if (target.equals(PrefUtil.getString(this, "dual_access_no"))) {
					startCall(target);
				} else if (target.startsWith(PrefUtil.getString(this,
						"dual_access_no"))) {
					int OauSuc = PrefUtil.getInt(this, "OauSuc");
					if (OauSuc != 1) {
						ret = false;
						showToast("您还没有验证副号码,请验证后再发起副号拨打！");
					} else {
						int netType = DualUtil.getNetworkType(this);
						if (netType < 0) {
							DualUtil.dialNumber(this, target);
						} else {
							String suffix = target.replaceFirst(
									PrefUtil.getString(this, "dual_access_no"),
									"");
							showProgress("正在发起呼叫...");
							sendCallRequest(suffix);
						}
					}
				} else {
					DualUtil.dialNumber(this, target);
				}
			} else {
				// For other gateway types only the bare access number goes through startCall;
				// every other number dials directly.
				if (target.equals(PrefUtil.getString(this, "dual_access_no"))) {
					startCall(target);
				} else {
					DualUtil.dialNumber(this, target);
				}
			}
		} else {
			ret = false;
			showToast("被叫号码为空！");
		}
		return ret;
	}

	/**
	 * Returns true for a connected Wi-Fi or mobile network; isPop decides whether an offline toast
	 * is shown.
	 */
	public final boolean checkNetwork(boolean isPop) {
		boolean isAva = false;
		try {
			if (getNetworkType() == -1) {
				if (isPop) {
					showToast("网络已断开，请连接网络!");
				}
			} else {
				isAva = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAva;
	}

	public final String getAccessNo() {
		return PrefUtil.getString(this, "dual_access_no");
	}

	public final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A name with no matching class in this package is printed and ignored, so nothing opens.
	 */
	public final void startActivityByName(String name) {
		try {
			Intent intent = new Intent(this, Class.forName(packagePrefix + name));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false after closing a dialog and true when none was held or dismiss threw; in the
	 * latter case the reference is kept.
	 */
	protected final boolean dismissProgress() {
		boolean res = false;
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
				res = false;
			} else {
				res = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = true;
		}
		return res;
	}

	/**
	 * Closes any dialog already held, so only one spinner is tracked at a time; it can be
	 * cancelled with back but not by touching outside. Returns null if creating or showing it
	 * fails.
	 */
	protected final ProgressDialog showProgress(String message) {
		ProgressDialog progress = null;
		try {
			dismissProgress();
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(message);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.show();
			progress = progressDialog;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progress;
	}

	/**
	 * Removes the stored account and session keys, including the gateway serial and the service
	 * URL; BootActivity calls this before opening ValidateActivity.
	 */
	protected final void clearPrefs() {
		try {
			PrefUtil.remove(this, "telno");
			PrefUtil.remove(this, "UuId");
			PrefUtil.remove(this, "DualState");
			PrefUtil.remove(this, "regtime");
			PrefUtil.remove(this, "viddual");
			PrefUtil.remove(this, "usertype");
			PrefUtil.remove(this, "OauSuc");
			PrefUtil.remove(this, "dual_access_no");
			PrefUtil.remove(this, "dual_call_in");
			PrefUtil.remove(this, "dual_msg_out");
			PrefUtil.remove(this, "dual_msg_in");
			PrefUtil.remove(this, "dual_vid_out");
			PrefUtil.remove(this, "dual_vid_in");
			PrefUtil.remove(this, "dual_area_name");
			PrefUtil.remove(this, "dual_area_code");
			PrefUtil.remove(this, "refreshCnt");
			PrefUtil.remove(this, "deviceinfo");
			PrefUtil.remove(this, "dual_gateway_sno");
			PrefUtil.remove(this, "preference_wct_url");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration lets BaseApplication keep a list of every live screen.
		BaseApplication.getInstance().registerActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.getInstance().unregisterActivity(this);
		// The call task exists only if a gateway request was built, hence the null check.
		if (task != null) {
			task.cancelTasks();
		}
	}

}
