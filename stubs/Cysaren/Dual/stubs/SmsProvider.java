package Cysaren.Dual.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * A stand-in for Android's SMS provider (authority "sms", content://sms), which this machine lacks: one SQLite
 * table with the columns the app reads and writes (_id, address, person, date, read, type, body); query, insert
 * and delete on content://sms and content://sms/ID.
 */
public class SmsProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, person TEXT,"
				+ " date INTEGER, read INTEGER DEFAULT 0, type INTEGER, body TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query("sms", projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(Uri.parse("content://sms"), db.insert("sms", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		String id = uri.getLastPathSegment();
		if (id != null && TextUtils.isDigitsOnly(id)) {
			return db.delete("sms", "_id = ?", new String[] { id });
		}
		return db.delete("sms", selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		throw new UnsupportedOperationException("the app updates no rows");
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
