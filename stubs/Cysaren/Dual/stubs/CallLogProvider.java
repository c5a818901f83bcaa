package Cysaren.Dual.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * A stand-in for Android's call log provider (authority "call_log", CallLog.Calls.CONTENT_URI), which this
 * machine lacks: one SQLite table with the columns the app reads and writes (_id, number, name, date, duration,
 * type, new); query, insert and delete on content://call_log/calls.
 */
public class CallLogProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT,"
				+ " date INTEGER, duration INTEGER, type INTEGER, new INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query("calls", projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert("calls", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete("calls", selection, args);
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
