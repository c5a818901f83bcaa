/*
 * Sends the login request for a mobile number in the background, then on the main thread either
 * retries once against the alternate server, reports an error, or copies the returned access
 * numbers onto ValidateActivity and sends the verification SMS. The arguments are a step string
 * and the mobile number, and step "1" marks a first attempt that may fall back. A successful SMS
 * send sets the static smsSending flag and hands over to scheduleVerification, whose verify
 * requests reuse the uuid saved here.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.request.GatewayClient;
import Cysaren.Dual.request.LoginRequest;
import Cysaren.Dual.request.LoginResponse;

import android.os.AsyncTask;
import android.text.TextUtils;

// 登录 接口
final class LoginTask extends AsyncTask {
	final ValidateActivity activity;
	private String step;
	private String mobile;

	private LoginTask(ValidateActivity validateActivity) {
		super();
		step = "0";
		mobile = "";
		activity = validateActivity;
	}

	/**
	 * The byte parameter only selects this constructor and is ignored.
	 */
	LoginTask(ValidateActivity validateActivity, byte unused) {
		this(validateActivity);
	}

	protected final Object doInBackground(Object[] params) {
		String[] args = ((String[])params);
		step = args[0];
		mobile = args[1];
		String body = new LoginRequest(mobile).buildRequest();
		return GatewayClient.post(DualUtil.getServerUrl(activity), body);
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(((String)result));
		String smsTarget;
		LoginResponse response;
		// An empty reply on step "1" switches the server URL and retries once with step "2", while
		// an empty reply on any other step re-enables input and shows an error.
		if(TextUtils.isEmpty(((String)result))) {
			if(step.equals("1")) {
				DualUtil.switchServerUrl(activity);
				new LoginTask(activity).execute(new String[]{"2", mobile});
			}
			else {
				activity.setInputEnabled(true);
				activity.showToast("请求失败，请重试！");
			}
		}
		else {
			response = new LoginResponse(((String)result));
			if(!response.result.equals("1")) {
				activity.showToast(response.resultNote);
				activity.setInputEnabled(true);
			}
			else {
				activity.accessNo = response.callOut;
				activity.callIn = response.callIn;
				activity.msgOut = response.msgOut;
				activity.msgIn = response.msgIn;
				activity.vidOut = response.vidOut;
				activity.vidIn = response.vidIn;
				activity.areaName = response.name;
				activity.areaCode = response.areaCode;
				// The login counts as failed if the reply carries no access number, because the
				// SMS target below is built from it.
				if(TextUtils.isEmpty(activity.accessNo)) {
					activity.showToast("您的号码接入号异常！");
					activity.setInputEnabled(true);
				}
				else {
					// The random id sent by SMS is kept in uuid so VerifyCodeTask submits
					// the same value.
					activity.uuid = DualUtil.randomUuid();
					// The SMS goes to the access number with "01" appended, so an access number of
					// 1065 gives 106501.
					smsTarget = activity.accessNo + "01";
					if(!DualUtil.sendSms(activity, smsTarget, activity.uuid)) {
						activity.showToast("发送短信失败！");
						activity.setInputEnabled(true);
					}
					else {
						ValidateActivity.smsSending = true;
						activity.scheduleVerification();
					}

				}
			}
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
