package Cysaren.Dual.stubs;

/**
 * A stand-in for Android's SMS provider (authority "sms", content://sms), which this machine lacks: one SQLite
 * table with the columns the app reads and writes (_id, address, person, date, read, type, body); query, insert
 * and delete on content://sms and content://sms/ID.
 */
public class SmsProvider extends CallLogProvider {
	public SmsProvider() {
		// The table lacks thread_id and the other sms columns that Android has.
		super("sms", "address TEXT, person TEXT, date INTEGER, read INTEGER DEFAULT 0, type INTEGER, body TEXT");
	}
}
