/*
 * Fetches the update text off the main thread for ValidateActivity, then on the main thread does
 * one of three things: asks through a dialog, opens UpdateActivity, or clears the static
 * requestPending flag and, for type "2", resumes verification with startVerifyTask. Empty replies
 * and parsing failures all end in that last branch.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.update.HttpGetter;

import android.content.Intent;
import android.os.AsyncTask;

final class ValidateVersionCheckTask extends AsyncTask {
	final ValidateActivity activity;
	/**
	 * Starts as "1" and is overwritten from args[0] in doInBackground; AsyncTask runs
	 * onPostExecute after doInBackground, so the value read there is the one passed to execute.
	 */
	private String type;

	private ValidateVersionCheckTask(ValidateActivity validateActivity) {
		super();
		type = "1";
		activity = validateActivity;
	}

	ValidateVersionCheckTask(ValidateActivity validateActivity, byte unused) {
		this(validateActivity);
	}

	/**
	 * type comes from args[0] and is later used as the update request code, so it must parse as an
	 * int.
	 */
	private String fetchVersionInfo(String... args) {
		String info = "";
		type = args[0];
		try {
			// Any exception leaves the result empty, which onPostExecute treats as no update.
			info = HttpGetter.fetchUpdateText(5000);
			return info;
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	protected final Object doInBackground(Object[] params) {
		return this.fetchVersionInfo(((String[])params));
	}

	protected final void onPostExecute(Object result) {
		boolean needsUpdate = true;
		super.onPostExecute(((String)result));
		// Nothing runs while the activity is finishing, so requestPending is left as it is in that
		// case.
		if(!activity.isFinishing()) {
			// A null or empty result, which fetchVersionInfo returns after any failure, skips
			// parsing and goes to the no-update branch at the end.
			if(result != null && String.valueOf(result).length() > 0) {
				try {
					// Expects "level;version". For example, "2;15" gives update level 2 and remote
					// version 15. A missing part throws, and the exception is caught below.
					String[] parts = String.valueOf(result).split(";");
					String updateType = parts[0];
					String versionCode = parts[1];
					// With ";15" the level part is empty, and the else below resumes as for no
					// update. With "2;" split drops the trailing empty part, so parts[1] throws
					// instead.
					if(versionCode.length() > 0 && updateType.length() > 0) {
						int remoteVersion = Integer.parseInt(versionCode);
						int updateLevel = Integer.parseInt(updateType);
						// An update is needed only when the remote version is strictly newer than
						// the installed one.
						needsUpdate = BaseActivity.getVersionCode(activity) >= remoteVersion ? false : true;
						if(needsUpdate) {
							// A level above 1 asks first with a dialog; a lower level opens the
							// update screen directly.
							if(updateLevel > 1) {
								ValidateActivity.showUpdateDialog(activity, String.valueOf(result), this.type);
							}
							else {
								Intent intent = new Intent(activity, UpdateActivity.class);
								intent.putExtra("update", String.valueOf(result));
								// A type that is not a number makes parseInt throw here; the catch
								// below then clears requestPending as for no update.
								activity.startActivityForResult(intent, Integer.parseInt(this.type));
							}
						}
						else {
							// Every no-update path clears requestPending and resumes verification
							// only for type "2".
							ValidateActivity.requestPending = false;
							if("2".equals(this.type)) {
								activity.startVerifyTask();
							}
						}
					}
					else {
						ValidateActivity.requestPending = false;
						if("2".equals(this.type)) {
							activity.startVerifyTask();
						}
					}
				}
				catch(Exception e) {
					ValidateActivity.requestPending = false;
					if("2".equals(this.type)) {
						activity.startVerifyTask();
					}
					e.printStackTrace();
				}
			}
			else {
				ValidateActivity.requestPending = false;
				if("2".equals(this.type)) {
					activity.startVerifyTask();
				}
			}
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
