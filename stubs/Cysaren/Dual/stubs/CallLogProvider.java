package Cysaren.Dual.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * A stand-in for Android's call log provider (authority "call_log", CallLog.Calls.CONTENT_URI), which this
 * machine lacks: one SQLite table with the columns the app reads and writes (_id, number, name, date, duration,
 * type, new); query, insert and delete on content://call_log/calls. SmsProvider is the same for SMS.
 */
public class CallLogProvider extends ContentProvider {
	private final String table;
	private final String columns;
	private SQLiteDatabase db;

	public CallLogProvider() {
		this("calls", "number TEXT, name TEXT, date INTEGER, duration INTEGER, type INTEGER, new INTEGER");
	}

	CallLogProvider(String table, String columns) {
		this.table = table;
		this.columns = columns;
	}

	@Override
	public boolean onCreate() {
		// The database is held in memory, so rows last only as long as this provider instance,
		// unlike the device's stored log.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query(table, projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(table, null, values));
	}

	/** Deletes the rows selected, or the one row that content://AUTHORITY/.../ID names. */
	@Override
	public int delete(Uri uri, String selection, String[] args) {
		String id = uri.getLastPathSegment();
		if (id != null && TextUtils.isDigitsOnly(id)) {
			return db.delete(table, "_id = ?", new String[] { id });
		}
		return db.delete(table, selection, args);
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
