package Cysaren.Dual.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.Locale;

/**
 * Stand-in for Android's Contacts provider (authority com.android.contacts), which Robolectric lacks. SQLite-backed
 * (in memory), with only what ContactManager and ContactsProviderHelper use: raw_contacts (insert, delete: local raw
 * contacts, no account, are removed with their data), data (insert, query, delete; name rows set the display name),
 * data/phones, contacts and contacts/#/data (one aggregate per raw contact; sort_key as the provider builds it:
 * in a Chinese locale each Han character preceded by its pinyin, "ZHANG 张 SAN 三", else the display name), groups
 * and groups/# (insert, query, update, delete: flagged deleted, or removed with its memberships when
 * caller_is_syncadapter=true).
 */
public class ContactsProvider extends ContentProvider {
	public static final String AUTHORITY = "com.android.contacts";
	private static final String NAME = "vnd.android.cursor.item/name";
	private static final String PHONE = "vnd.android.cursor.item/phone_v2";
	private static final String MEMBER = "vnd.android.cursor.item/group_membership";
	private static final int RAW_CONTACTS = 1, DATA = 2, PHONES = 3, CONTACTS = 4, CONTACT_DATA = 5, GROUPS = 6,
			GROUP_ID = 7;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(AUTHORITY, "raw_contacts", RAW_CONTACTS);
		MATCHER.addURI(AUTHORITY, "data", DATA);
		MATCHER.addURI(AUTHORITY, "data/phones", PHONES);
		MATCHER.addURI(AUTHORITY, "contacts", CONTACTS);
		MATCHER.addURI(AUTHORITY, "contacts/#/data", CONTACT_DATA);
		MATCHER.addURI(AUTHORITY, "groups", GROUPS);
		MATCHER.addURI(AUTHORITY, "groups/#", GROUP_ID);
	}
	/** Data rows joined with their raw contact and contact, as the provider's data views show them. */
	private static final String VIEW_DATA = "(SELECT data._id AS _id, data.raw_contact_id AS raw_contact_id,"
			+ " raw_contacts.contact_id AS contact_id, mimetype, data1, data2, data3, contacts.display_name AS display_name,"
			+ " contacts.sort_key AS sort_key, contacts.lookup AS lookup FROM data"
			+ " JOIN raw_contacts ON raw_contacts._id = data.raw_contact_id JOIN contacts ON contacts._id = raw_contacts.contact_id)";

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// With no file name, the database lives in memory and is new for each provider instance,
		// where Android's contacts persist.
		db = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				d.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, sort_key TEXT, lookup TEXT)");
				d.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, display_name TEXT)");
				d.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL,"
						+ " data1 TEXT, data2 TEXT, data3 TEXT)");
				d.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, deleted INTEGER NOT NULL DEFAULT 0)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String table;
		String where = selection;
		switch (MATCHER.match(uri)) {
		case DATA:
			// VIEW_DATA has only these few columns; a projection or selection naming another
			// column that Android's data view has, such as data4, makes SQLite throw.
			table = VIEW_DATA;
			break;
		case PHONES:
			table = VIEW_DATA;
			where = and("mimetype = '" + PHONE + "'", selection);
			break;
		case CONTACT_DATA:
			table = VIEW_DATA;
			where = and("contact_id = " + Long.parseLong(uri.getPathSegments().get(1)), selection);
			break;
		case CONTACTS:
			table = "contacts";
			break;
		case GROUPS:
			table = "groups";
			break;
		case GROUP_ID:
			table = "groups";
			where = and("_id = " + ContentUris.parseId(uri), selection);
			break;
		case RAW_CONTACTS:
			table = "raw_contacts";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return db.query(table, projection, where, selectionArgs, null, null, sortOrder);
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		switch (MATCHER.match(uri)) {
		case RAW_CONTACTS: {
			// The values given, such as an account, are dropped, where Android stores them; the
			// local-ID lookup key is also this stub's own.
			ContentValues contact = new ContentValues();
			contact.put("display_name", "");
			contact.put("sort_key", "");
			long contactId = db.insertOrThrow("contacts", null, contact);
			ContentValues lookup = new ContentValues();
			lookup.put("lookup", "local-" + contactId);
			db.update("contacts", lookup, "_id = ?", new String[] { "" + contactId });
			ContentValues raw = new ContentValues();
			raw.put("contact_id", contactId);
			return ContentUris.withAppendedId(uri, db.insertOrThrow("raw_contacts", null, raw));
		}
		case DATA: {
			ContentValues row = new ContentValues(values);
			String rawId = row.getAsString("raw_contact_id");
			if (rawId == null || row.getAsString("mimetype") == null) {
				throw new IllegalArgumentException("raw_contact_id and mimetype are required");
			}
			// Android composes the display name by the name's style and fills missing parts from
			// data1; here the parts are only joined, so given San and family Zhang give "San
			// Zhang".
			if (NAME.equals(row.getAsString("mimetype")) && row.getAsString("data1") == null) {
				// The display name is built from the parts: given name, then family name.
				String given = row.getAsString("data2");
				String family = row.getAsString("data3");
				row.put("data1", ((given == null ? "" : given) + " " + (family == null ? "" : family)).trim());
			}
			long id = db.insertOrThrow("data", null, row);
			if (NAME.equals(row.getAsString("mimetype"))) {
				String name = row.getAsString("data1");
				ContentValues raw = new ContentValues();
				raw.put("display_name", name);
				db.update("raw_contacts", raw, "_id = ?", new String[] { rawId });
				ContentValues contact = new ContentValues();
				contact.put("display_name", name);
				contact.put("sort_key", sortKey(name));
				db.update("contacts", contact, "_id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)",
						new String[] { rawId });
			}
			return ContentUris.withAppendedId(uri, id);
		}
		case GROUPS:
			return ContentUris.withAppendedId(uri, db.insertOrThrow("groups", null, values));
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		switch (MATCHER.match(uri)) {
		case RAW_CONTACTS: {
			String raws = "(SELECT _id FROM raw_contacts" + (selection == null ? "" : " WHERE " + selection) + ")";
			db.delete("data", "raw_contact_id IN " + raws, selectionArgs);
			int n = db.delete("raw_contacts", selection, selectionArgs);
			db.delete("contacts", "_id NOT IN (SELECT contact_id FROM raw_contacts)", null);
			return n;
		}
		// Deleting a name row leaves the contact's display name and sort key unchanged, where
		// Android recomputes them.
		case DATA:
			return db.delete("data", "_id IN (SELECT _id FROM " + VIEW_DATA + (selection == null ? "" : " WHERE " + selection)
					+ ")", selectionArgs);
		case GROUPS:
		case GROUP_ID: {
			String where = MATCHER.match(uri) == GROUP_ID ? and("_id = " + ContentUris.parseId(uri), selection) : selection;
			if ("true".equals(uri.getQueryParameter("caller_is_syncadapter"))) {
				db.delete("data", "mimetype = '" + MEMBER + "' AND data1 IN (SELECT _id FROM groups"
						+ (where == null ? "" : " WHERE " + where) + ")", selectionArgs);
				return db.delete("groups", where, selectionArgs);
			}
			ContentValues deleted = new ContentValues();
			deleted.put("deleted", 1);
			return db.update("groups", deleted, where, selectionArgs);
		}
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Only groups can be updated; raw contacts, data and contacts, which Android also updates,
		// throw IllegalArgumentException here.
		switch (MATCHER.match(uri)) {
		case GROUPS:
			return db.update("groups", values, selection, selectionArgs);
		case GROUP_ID:
			return db.update("groups", values, and("_id = " + ContentUris.parseId(uri), selection), selectionArgs);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public String getType(Uri uri) {
		// Always null, where Android returns each URI's MIME type.
		return null;
	}

	private static String sortKey(String name) {
		if (!Locale.getDefault().getLanguage().equals("zh")) {
			return name;
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder key = new StringBuilder();
		boolean afterHan = false;
		for (char c : name.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				// not a Han character
			}
			if (pinyin != null && pinyin.length > 0) {
				key.append(key.length() > 0 ? " " : "").append(pinyin[0].replace("U:", "V")).append(' ').append(c);
				afterHan = true;
			} else {
				key.append(afterHan ? " " : "").append(c);
				afterHan = false;
			}
		}
		return key.toString();
	}

	private static String and(String condition, String selection) {
		return selection == null || selection.length() == 0 ? condition : condition + " AND (" + selection + ")";
	}
}
