/*
 * Static helpers that read and write single values in the app's shared preferences, one key per
 * call. Each write opens its own editor and calls commit, which saves synchronously and so blocks
 * the calling thread until the file is written. Reads catch every exception, including the
 * ClassCastException for a key holding another type, and fall back to false, 0 or the empty
 * string, the same values returned for a missing key.
 */
package Cysaren.Dual.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every method uses the same private preferences file, "Cysaren.Dual".
 */
public final class PrefUtil {
	public static void remove(Context context, String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences("Cysaren.Dual", Context.MODE_PRIVATE).edit();
		editor.remove(key);
		editor.commit();
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("Cysaren.Dual", Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void putBoolean(Context context, String key, Boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("Cysaren.Dual", Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("Cysaren.Dual", Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static Boolean getBoolean(Context context, String key) {
		Boolean value = false;
		try {
			SharedPreferences prefs = context.getSharedPreferences("Cysaren.Dual", Context.MODE_PRIVATE);
			value = prefs.getBoolean(key, false);
		} catch (Exception e) {
			e.printStackTrace();
			return value;
		}
		return value;
	}

	/**
	 * A stored 0 and a missing key both return 0, so callers such as CrashHandler treat them
	 * alike.
	 */
	public static int getInt(Context context, String key) {
		SharedPreferences prefs;
		int value = 0;
		try {
			prefs = context.getSharedPreferences("Cysaren.Dual", Context.MODE_PRIVATE);
			value = prefs.getInt(key, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getString(Context context, String key) {
		String value = "";
		try {
			SharedPreferences prefs = context.getSharedPreferences("Cysaren.Dual", Context.MODE_PRIVATE);
			value = prefs.getString(key, "");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
