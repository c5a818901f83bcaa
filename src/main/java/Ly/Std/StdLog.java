/*
 * All methods log under one fixed tag, so filtering on it shows every app message. hint logs at
 * debug level, and the Throwable overloads pass the exception so its stack trace is printed.
 */
package Ly.Std;

import android.util.Log;

/** Static logging for the app, over android.util.Log. */
public class StdLog {
	private static final String TAG = "Dual";

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void hint(String msg) {
		Log.d(TAG, msg);
	}

	public static void hint(Throwable e) {
		Log.d(TAG, String.valueOf(e), e);
	}

	public static void warning(String msg) {
		Log.w(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}
}
