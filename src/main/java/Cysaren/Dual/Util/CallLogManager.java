/*
 * Keeps one shared, cached list. getRecords(true) reads all calls and all SMS through RecordQuery,
 * sorts them with DualUtil.timeDescComparator and keeps what removeDuplicateRecords returns.
 * getRecords(false) returns that cache, which is empty before the first refresh.
 */
package Cysaren.Dual.Util;


import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 通信记录：通话记录与短信合并，每个号码一条，最新的在前
 */
public final class CallLogManager {
	private static CallLogManager instance = null;
	private static Context context;
	private ArrayList records = new ArrayList();

	private CallLogManager() {
	}

	public static synchronized CallLogManager getInstance(Context ctx) {
		// Replaced on every call, even when the instance already exists. The static addCallLog
		// uses it; before any getInstance call, its insert throws a NullPointerException that is
		// printed and swallowed.
		context = ctx;
		if (instance == null)
			instance = new CallLogManager();
		return instance;
	}

	// refresh 为 false 时返回上次读到的列表
	public final synchronized ArrayList getRecords(boolean refresh) {
		if (refresh) {
			ArrayList list = new ArrayList();
			list.addAll(RecordQuery.query(context, CallLog.Calls.CONTENT_URI, null, null));
			list.addAll(RecordQuery.query(context, Uri.parse("content://sms"), null, null));
			Collections.sort(list, DualUtil.timeDescComparator);
			records = DualUtil.removeDuplicateRecords(list);
		}
		return records;
	}

	// 记一条去电（经网关拨出时记下真正的被叫）
	public static void addCallLog(String number, String name) {
		try {
			ContentValues values = new ContentValues();
			values.put(CallLog.Calls.NUMBER, number);
			values.put(CallLog.Calls.CACHED_NAME, name);
			values.put(CallLog.Calls.DATE, System.currentTimeMillis());
			values.put(CallLog.Calls.DURATION, 0);
			values.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
			values.put(CallLog.Calls.NEW, 1);
			context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
