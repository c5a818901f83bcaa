/*
 * Submits the saved uuid together with the number typed in numberInput, then acts on the reply on
 * the main thread. A successful reply from a registered user stops the countdown, stores the user
 * and access details in preferences, sets the OauSuc flag and opens MainActivity. A rejected reply
 * sets isFirstStep again so that CountdownTick can send another request. An empty reply on step
 * "1" retries once against the alternate server with step "2", and an empty reply on any other
 * step stops the countdown and re-enables input.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;
import Cysaren.Dual.request.GatewayClient;
import Cysaren.Dual.request.VerifyRequest;
import Cysaren.Dual.request.VerifyResponse;

import android.os.AsyncTask;
import android.text.TextUtils;

final class VerifyCodeTask extends AsyncTask {
	final ValidateActivity activity;
	private String step;

	private VerifyCodeTask(ValidateActivity validateActivity) {
		super();
		step = "0";
		activity = validateActivity;
	}

	/**
	 * The byte parameter only selects this constructor and is ignored.
	 */
	VerifyCodeTask(ValidateActivity validateActivity, byte unused) {
		this(validateActivity);
	}

	protected final Object doInBackground(Object[] params) {
		// With no arguments the step stays "0", so an empty reply gets no server fallback.
		if(params != null && params.length > 0) {
			step = ((String[])params)[0];
		}

		String body = new VerifyRequest(activity.uuid, activity.numberInput.getText().toString()).buildRequest();
		return GatewayClient.post(DualUtil.getServerUrl(activity), body);
	}

	protected final void onPostExecute(Object result) {
			super.onPostExecute(((String)result));
	try {
		if ((((String)result) != null) && (((String)result).length() > 0)) {
			VerifyResponse response = new VerifyResponse(((String)result));
			String status = response.result;
			String telno = response.telNo;
			String userType = response.userType;
			String regTime = response.regTime;
			String vidDual = response.vid;
			if (!status.equals("1")) {
				if (!TextUtils.isEmpty(response.resultNote)) {
					this.activity.showToast(response.resultNote);
				}
				this.activity.isFirstStep = true;
				return;
			}
			// A user type of "0" is refused even when the status is "1", and isFirstStep is reset
			// so the countdown can try again.
			if (userType.equals("0")) {
				this.activity.showToast("您是非注册用户,请先注册！");
				this.activity.isFirstStep = true;
				return;
			}
			// Setting countdown to -1 makes any tick already queued skip both branches, so no
			// failure toast appears after a success.
			this.activity.countdown = -1;
			if (this.activity.countdownTimer != null) {
				this.activity.countdownTimer.cancel();
			}
			this.activity.showToast("验证成功！");
			PrefUtil.putString(ValidateActivity.activityContext, "telno", telno);
			PrefUtil.putString(ValidateActivity.activityContext, "regtime", regTime);
			PrefUtil.putString(ValidateActivity.activityContext, "viddual", vidDual);
			PrefUtil.putString(ValidateActivity.activityContext, "usertype", userType);
			PrefUtil.putString(ValidateActivity.activityContext, "UuId", this.activity.uuid);
			// The access numbers and area saved here are the values LoginTask stored on the
			// activity, so a successful login must come before this task.
			PrefUtil.putString(ValidateActivity.activityContext, "dual_access_no", this.activity.accessNo);
			PrefUtil.putString(ValidateActivity.activityContext, "dual_call_in", this.activity.callIn);
			PrefUtil.putString(ValidateActivity.activityContext, "dual_msg_out", this.activity.msgOut);
			PrefUtil.putString(ValidateActivity.activityContext, "dual_msg_in", this.activity.msgIn);
			PrefUtil.putString(ValidateActivity.activityContext, "dual_vid_out", this.activity.vidOut);
			PrefUtil.putString(ValidateActivity.activityContext, "dual_vid_in", this.activity.vidIn);
			PrefUtil.putString(ValidateActivity.activityContext, "dual_area_name", this.activity.areaName);
			PrefUtil.putString(ValidateActivity.activityContext, "dual_area_code", this.activity.areaCode);
			PrefUtil.putString(ValidateActivity.activityContext, "deviceinfo", DualUtil.getSubscriberId(ValidateActivity.activityContext));
			PrefUtil.putInt(ValidateActivity.activityContext, "OauSuc", 1);
			this.activity.startActivityByName("MainActivity");
			this.activity.finish();
			return;
		}
		if (this.step.equals("1"))
		{
			DualUtil.switchServerUrl(this.activity);
			new VerifyCodeTask(this.activity).execute(new String[] { "2" });
			return;
		}
		if (this.activity.countdown > 0) {
			this.activity.stopCountdown();
		}
		this.activity.setInputEnabled(true);
		this.activity.isFirstStep = true;
		return;
	}
	catch (Exception e)
	{
		// Parsing or preference errors are only printed, and the countdown and input state are
		// left as they were.
		e.printStackTrace();
	}
	}
}
