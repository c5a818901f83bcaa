/*
 * Every config read and write opens the SharedPreferences file named by the static cfgName, so all
 * callers in the process share one file.
 */
package Ly.Std;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time marks, the named config store and the package version. */
public class StdBase {
	/**
	 * After setCfgName, later reads and writes use the new file; values stored under the old name
	 * stay where they are.
	 */
	private static String cfgName = "Ly.Std";

	/** The current time as yyyyMMddHHmmss, the prefix of serial numbers. */
	public static String getTimeMark() {
		// Locale.US keeps the digits ASCII whatever the device language.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	/** The current date and hour as yyyyMMddHH. */
	public static String getDateHH() {
		return new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date());
	}

	public static void setCfgName(String name) {
		cfgName = name;
	}

	private static SharedPreferences cfg(Context context) {
		return context.getSharedPreferences(cfgName, Context.MODE_PRIVATE);
	}

	public static String getCfgStr(Context context, String key) {
		// A missing key reads as "".
		return cfg(context).getString(key, "");
	}

	public static int getCfgInt(Context context, String key, int def) {
		return cfg(context).getInt(key, def);
	}

	public static void setCfgInt(Context context, String key, int value) {
		// commit writes synchronously, so the value is stored before the method returns.
		cfg(context).edit().putInt(key, value).commit();
	}

	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			StdLog.error(e);
			// 0 stands for an unknown version when the package lookup fails.
			return 0;
		}
	}
}
