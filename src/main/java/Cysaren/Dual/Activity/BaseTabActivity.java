/*
 * Gives tab-host screens the same helpers as BaseActivity: a version lookup, a Wi-Fi or mobile
 * network check, short toasts, and one tracked spinner dialog that showProgress replaces and
 * dismissProgress closes.
 */
package Cysaren.Dual.Activity;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class BaseTabActivity extends TabActivity {

	private ProgressDialog progressDialog = null;

	/**
	 * Returns 0 if the package manager cannot find this package.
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
	 * 0 means connected Wi-Fi, 1 connected mobile data, and -1 anything else, including no active
	 * network.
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

	public final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * True only when getNetworkType finds a connected Wi-Fi or mobile network; unlike
	 * BaseActivity.checkNetwork it never shows a toast.
	 */
	public final boolean isNetworkAvailable() {
		boolean isAva = false;
		try {
			if (getNetworkType() != -1) {
				isAva = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAva;
	}

	/**
	 * Closes any previous dialog first so only one is held; returns null if building or showing it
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
	 * Returns false after a successful dismiss, and true when nothing was held or dismiss threw,
	 * in which case the reference is kept.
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

}
