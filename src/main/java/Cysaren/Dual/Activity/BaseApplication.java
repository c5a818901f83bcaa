/*
 * Keeps the single application instance and a list of the live BaseActivity screens, and on start
 * stores the service URL preference and installs the crash handler.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import Cysaren.Dual.Util.CrashHandler;
import Cysaren.Dual.Util.PrefUtil;

public class BaseApplication extends Application {

	private List activities = new ArrayList();
	/**
	 * Set in onCreate; getInstance returns null until the application has been created.
	 */
	private static BaseApplication instance = null;
	public boolean enabled = true;

	public static BaseApplication getInstance() {
		return instance;
	}

	public final void registerActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Removes the activity from the list and also finishes it; null is ignored.
	 */
	public final void unregisterActivity(Activity activity) {
		if (activity != null) {
			try {
				activities.remove(activity);
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Overwrites the stored URL on every process start, replacing any saved value.
		PrefUtil.putString(this, "preference_wct_url",
				"http://203.0.113.10:18008/Mbb/MsgIo/MsgLogic");
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
