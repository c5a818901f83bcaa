/*
 * Reads the call log or the SMS provider into Record objects through one index-based loop.
 * getCallRecords and getSmsRecords filter on a single number, while CallLogManager passes no
 * filter to get every row.
 */
package Cysaren.Dual.Util;

import Cysaren.Dual.Bean.Record;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 读取通话记录与短信
 */
public final class RecordQuery {

	// 某号码的通话记录
	public static ArrayList getCallRecords(Context context, String number) {
		return query(context, CallLog.Calls.CONTENT_URI, "number = ?", new String[] { number });
	}

	// 某号码的短信
	public static ArrayList getSmsRecords(Context context, String number) {
		return query(context, Uri.parse("content://sms"), "address = ?", new String[] { number });
	}

	// 通话记录（CallLog）或短信（content://sms），新的在前
	static ArrayList query(Context context, Uri uri, String selection, String[] args) {
		ArrayList list = new ArrayList();
		boolean isCall = uri.equals(CallLog.Calls.CONTENT_URI);
		// Both projections share one column order: index 1 is number or address, 2 is name or
		// person, 3 is type, 4 is duration or body, and 5 is date. For calls, the duration
		// therefore lands in content.
		String[] projection = isCall
				? new String[] { "_id", "number", "name", "type", "duration", "date" }
				: new String[] { "_id", "address", "person", "type", "body", "date", "read" };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, args, "date DESC");
			SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			// sortKey is zero-padded digits from year down to millisecond, so comparing keys as
			// strings orders records by time.
			SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			// A null cursor gives an empty list.
			while (cursor != null && cursor.moveToNext()) {
				Record record = new Record();
				Date date = new Date(cursor.getLong(5));
				record.id = cursor.getString(0);
				record.number = cursor.getString(1);
				record.name = cursor.getString(2);
				record.direction = cursor.getString(3);
				record.content = cursor.getString(4);
				record.time = timeFormat.format(date);
				record.sortKey = keyFormat.format(date);
				if (isCall) {
					record.channel = "2";
				} else {
					record.channel = "1";
					record.read = cursor.getString(6);
				}
				list.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
}
