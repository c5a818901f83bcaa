/*
 * Reads contacts, their phone numbers and their group memberships from the Android contacts
 * provider, and caches them in one shared instance. getContacts(true) runs loadContacts, which
 * lists contacts in sort-key order and fills each one in two passes. The first pass uses
 * getContactDetail for the raw contact id and phones, and the second uses loadContactGroups, which
 * needs that raw contact id, so the passes must stay in that order. The same refresh rebuilds
 * phoneNames, a map from each contact's first phone number to its name. getGroups(true) reloads
 * every group that is not deleted, with system titles turned into Chinese labels; without a
 * refresh both getters return what was cached last, which starts as empty lists.
 */
package Cysaren.Dual.Util;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Bean.ContactPhone;
import Cysaren.Dual.Bean.GroupBean;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContactManager {
	/**
	 * Created by the first getInstance call, and the context passed then is kept for every later
	 * provider query.
	 */
	private static ContactManager instance = null;
	private Context context;
	private ArrayList groups;
	/**
	 * Phone number to display name, cleared and rebuilt by each loadContacts; when two contacts
	 * share a first number, the one later in sort order wins.
	 */
	private HashMap phoneNames;
	/**
	 * Contact entries in sort-key order, replaced as a whole on refresh and patched in place by
	 * updateContact.
	 */
	private ArrayList contacts;
	private ArrayList extraLists;
	ArrayList items;

	private ContactManager() {
		this.phoneNames = new HashMap();
		this.contacts = new ArrayList();
		this.groups = new ArrayList();
		this.extraLists = new ArrayList();
		this.items = new ArrayList();
	}

	private ContactManager(Context context) {
		this.phoneNames = new HashMap();
		this.contacts = new ArrayList();
		this.groups = new ArrayList();
		this.extraLists = new ArrayList();
		this.items = new ArrayList();
		this.context = context;
	}

	/**
	 * Later calls return the first instance and ignore their context argument, so the first
	 * caller's context serves all queries.
	 */
	public static synchronized ContactManager getInstance(Context context) {
		if (instance == null)
			instance = new ContactManager(context);
		synchronized (ContactManager.class) {
			return instance;
		}
	}

	// 根据电话号码查询联系人是否存在
	public static String getContactNameByPhone(Context context, String phoneNumber) {
		// Compares the stored NUMBER text for exact equality with phoneNumber and returns the
		// display name of the first matching row; it returns null when the provider gives no
		// cursor, no row matches, or the query throws.
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
							new String[] { phoneNumber }, null);
			if (cursor == null) {
				return null;
			}
			if (cursor.getCount() > 0) {
				cursor.moveToPosition(0);
				return cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null)) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Maps the four English system group titles (with or without the "System Group: " prefix) and
	 * "Starred in Android" to Chinese labels, and returns any other title unchanged; a null title
	 * throws inside the try and yields the empty string.
	 */
	private static String translateGroupTitle(String oldTitle) {
		String newTitle = "";
		try {
			if ((oldTitle.equals("System Group: Family")) || (oldTitle.equals("Family")))
				newTitle = "家人";
			else if ((oldTitle.equals("System Group: Friends")) || (oldTitle.equals("Friends")))
				newTitle = "朋友";
			else if ((oldTitle.equals("System Group: Coworkers")) || (oldTitle.equals("Coworkers")))
				newTitle = "同事";
			else if ((oldTitle.equals("System Group: My Contacts")) || (oldTitle.equals("My Contacts")))
				newTitle = "我的联系人";
			else if ((oldTitle.equals("Starred in Android")))
				newTitle = "关注";
			else
				newTitle = oldTitle;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newTitle;
	}

	/**
	 * Builds the key used to sort a contact: when the provider's sort key is just the display name
	 * (both trimmed), the name goes through PinyinConverter, otherwise the provider's key is kept;
	 * if a null argument or the conversion throws, sortKey is returned as it stands at that point.
	 */
	public static String toSortKey(String displayName, String sortKey) {
		String newSortKey = sortKey;
		String name;
		try {
			name = displayName.trim();
			sortKey = sortKey.trim();
			if ((name.equals(sortKey)))
				newSortKey = PinyinConverter.toPinyin(name);
			else
				newSortKey = sortKey;
		} catch (Exception e) {
			newSortKey = sortKey;
			e.printStackTrace();
			return newSortKey;
		}
		// For a name beginning with 曾 whose key starts with "c", the leading "c" becomes "z", so
		// "ceng" turns into "zeng"; replaceFirst takes a regex, but "c" matches only that letter,
		// and startsWith guarantees it is the first character.
		try {
			if ((name.startsWith("曾")) && (newSortKey.startsWith("c")))
				newSortKey = newSortKey.replaceFirst("c", "z");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newSortKey;
	}

	private ArrayList loadContacts(Context context) {
		ArrayList cs = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					ContactsContract.Contacts.CONTENT_URI,
					null,
					null,
					null,
					"sort_key COLLATE LOCALIZED asc");
			try {
				while (cursor.moveToNext()) {
					String displayName = cursor.getString(cursor
							.getColumnIndex("display_name"));
					String contactId = cursor.getString(cursor
							.getColumnIndex("_id"));
					String sortKey = cursor.getString(cursor
							.getColumnIndex("sort_key"));
					Contact contact = new Contact();
					contact.displayName = displayName;
					contact.contactId = contactId;
					// The recomputed key is upper-cased, so "zeng" is stored as "ZENG", while the
					// rows themselves arrive in the provider's localized sort_key order.
					contact.sortKey = toSortKey(displayName, sortKey).toUpperCase();
					cs.add(contact);
				}
				cursor.close();
				// Installing cs before the passes makes cs and this.contacts the same list, so
				// index i names the same entry in both.
				this.contacts = cs;
				// Cleared before the rebuild so that numbers of contacts no longer present drop
				// out.
				this.phoneNames.clear();
				if (cs.size() > 0) {
					for (int i = 0; i < cs.size(); ++i) {
						// 加载联系人详情
						Contact detail = this
								.getContactDetail(((Contact) cs.get(i)).contactId);
						((Contact) this.contacts.get(i)).rawContactId = detail.rawContactId;
						((Contact) this.contacts.get(i)).phoneList = detail.phoneList;
						// A contact with no phone has an empty or unset phoneList, so get(0)
						// throws; the catch leaves that contact out of phoneNames and lets the
						// loop go on.
						try {
							this.phoneNames
									.put(((ContactPhone) ((Contact) this.contacts
											.get(i)).phoneList.get(0)).number,
											((Contact) this.contacts.get(i)).displayName);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Runs only after every rawContactId has been set, because group membership
					// rows are keyed by raw contact id.
					for (int j = 0; j < cs.size(); ++j) {
						// 加载群组信息
						Contact contact = loadContactGroups(((Contact) cs.get(j)).rawContactId);
						((Contact) this.contacts.get(j)).groupList = contact.groupList;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return cs;
	}

	/**
	 * Each group_membership row holds a group row id in data1, which is then looked up for its
	 * title. Titles are kept as stored, without translateGroupTitle. If any query throws, groupList
	 * is left unset on the returned contact.
	 */
	private Contact loadContactGroups(String rawContactId) {
		Contact contact = new Contact();
		int groupID = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			Cursor cursor = resolver.query(
					ContactsContract.Data.CONTENT_URI,
					new String[] { "_id", "data1" },
					"mimetype=? and raw_contact_id=?",
					new String[] { "vnd.android.cursor.item/group_membership",
							rawContactId }, null);
			ArrayList gs = new ArrayList();
			while (cursor.moveToNext()) {
				// Column 1 is data1 from the projection, read as an int group row id and written
				// straight into the selection text of the next query.
				groupID = cursor.getInt(1);
				Cursor c = resolver.query(ContactsContract.Groups.CONTENT_URI,
						new String[] { "_id", "title" },
						new StringBuilder("_id").append("=").append(groupID)
								.toString(), null, null);
				// A membership whose group row is not found adds nothing to the list.
				if (c.moveToFirst()) {
					GroupBean groupBean = new GroupBean();
					groupBean.id = c.getString(0);
					groupBean.name = c.getString(1);
					gs.add(groupBean);
				}
				c.close();
			}
			cursor.close();
			contact.groupList = gs;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contact;
	}

	/**
	 * Reads every data row of one contact through the contacts/<id>/data path and keeps only phone
	 * rows, each as a ContactPhone holding the data row id, the normalized number and its data2
	 * type as a string; a non-numeric contactId or a failing query leaves rawContactId and
	 * phoneList unset.
	 */
	public final Contact getContactDetail(String contactId) {
		Contact contact = new Contact();
		try {
			Uri uri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI,
					Long.parseLong(contactId));
			uri = Uri.withAppendedPath(uri, "data");
			Cursor cursor = this.context.getContentResolver().query(uri, null,
					null, null, null);
			String rawContactId = "";
			ArrayList cps = new ArrayList();
			while (true) {
				if (!(cursor.moveToNext()))
					break;
				String data_id = cursor.getString(cursor.getColumnIndex("_id"));
				// Overwritten on every row, so when the contact joins several raw contacts, the
				// raw contact id of the last row read is the one returned.
				rawContactId = cursor.getString(cursor
						.getColumnIndex("raw_contact_id"));
				String mimeType = cursor.getString(cursor
						.getColumnIndex("mimetype"));
				String number = cursor.getString(cursor
						.getColumnIndex("data1"));
				number = DualUtil.normalizePhoneNumber(number);
				int dataType = cursor.getInt(cursor.getColumnIndex("data2"));
				if (!mimeType.equals("vnd.android.cursor.item/name")) {
					if (mimeType
							.equals("vnd.android.cursor.item/phone_v2")) {
						ContactPhone cp = new ContactPhone();
						cp.id = data_id;
						// Types 1 to 20 are stored as their own number, so data2 = 2 gives type
						// "2"; any other value, such as 0 or 25, is stored as "21".
						switch (dataType) {
						case 1:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 2:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 3:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 4:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 5:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 6:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 7:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 8:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 9:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 10:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 11:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 12:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 13:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 14:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 15:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 16:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 17:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 18:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 19:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						case 20:
							cp.number = number;
							cp.type = new StringBuilder(String.valueOf(dataType))
									.toString();
							cps.add(cp);
							break;
						default:
							cp.number = number;
							cp.type = "21";
							cps.add(cp);
							break;
						}
					}
				}
			}
			cursor.close();
			contact.rawContactId = rawContactId;
			contact.phoneList = cps;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contact;
	}

	/**
	 * With refresh false no query is made, and the cached list is returned, possibly still the
	 * empty one from construction.
	 */
	public final ArrayList getContacts(boolean refresh) {
		if (refresh) {
			this.contacts = loadContacts(this.context);
		}
		return this.contacts;
	}

	/**
	 * Returns the live map that loadContacts clears and refills, not a copy.
	 */
	public final HashMap getPhoneNames() {
		return this.phoneNames;
	}

	/**
	 * Updates only the first cached entry whose contactId equals contactId and does nothing when there is
	 * none. The given lists are stored as they are, not copied.
	 */
	public final void updateContact(String contactId, String rawContactId,
			ArrayList phones, ArrayList groupList) {
		try {
			if ((this.contacts != null) && (this.contacts.size() > 0)) {
				for (int i = 0; i < this.contacts.size(); ++i) {
					if (!(((Contact) this.contacts.get(i)).contactId
							.equals(contactId)))
						continue;
					((Contact) this.contacts.get(i)).rawContactId = rawContactId;
					((Contact) this.contacts.get(i)).phoneList = phones;
					((Contact) this.contacts.get(i)).groupList = groupList;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Reads only rows with deleted = 0, and passes titles through translateGroupTitle, unlike the
	 * titles loadContactGroups attaches to each contact.
	 */
	private ArrayList loadGroups() {
		ArrayList gs = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					ContactsContract.Groups.CONTENT_URI,
					new String[] { "_id", "title" }, "deleted = ? ",
					new String[] { "0" }, null);
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups._ID));
				String title = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Groups.TITLE));
				title = translateGroupTitle(title);
				GroupBean groupBean = new GroupBean();
				groupBean.id = id;
				groupBean.name = title;
				gs.add(groupBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return gs;
	}

	/**
	 * With refresh false the last loaded list is returned, empty until the first refresh.
	 */
	public final ArrayList getGroups(boolean refresh) {
		if (refresh) {
			this.groups = loadGroups();
		}
		return this.groups;
	}
}
