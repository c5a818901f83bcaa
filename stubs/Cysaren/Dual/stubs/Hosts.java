package Cysaren.Dual.stubs;

/**
 * Stand-in hosts: registers the stand-ins for the Android providers this machine's Robolectric lacks
 * (Contacts, CallLog, SMS) under their real authorities. Called by the start and the tests.
 */
public final class Hosts {
	private Hosts() {
	}

	public static void install() {
		org.robolectric.Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
		org.robolectric.Robolectric.setupContentProvider(SmsProvider.class, "sms");
		org.robolectric.Robolectric.setupContentProvider(ContactsProvider.class, ContactsProvider.AUTHORITY);
	}
}
