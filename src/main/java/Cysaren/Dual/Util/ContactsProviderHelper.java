/*
 * Wraps the Android contacts provider for creating, rebuilding and deleting raw contacts, reading
 * and changing group membership, and creating, renaming, deleting and counting groups. A
 * membership is a Data row with the group-membership MIME type whose data1 column holds the group
 * row id, so lookups and deletes filter on data1 plus mimetype. rebuildContact chains
 * deleteRawContact and insertContactDetails, and loadContactsByGroup calls loadPhonesOfContact
 * once per member row. Methods catch exceptions internally and signal failure with an empty
 * string, empty list, null or false instead of throwing. The two bulk group methods post progress
 * messages to a caller's Handler as they go.
 */
package Cysaren.Dual.Util;

import Ly.Std.StdLog;

import Cysaren.Dual.Bean.Contact;
import Cysaren.Dual.Bean.ContactPhone;
import Cysaren.Dual.Bean.GroupBean;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;

public final class ContactsProviderHelper
{

    /**
     * Returns the new raw contact id, or an empty string if nothing was inserted or something
     * threw. Because deleteRawContact returns true whenever the delete call does not throw, even
     * if no row matched, the insert runs in that case too. phoneList must hold ContactPhone items
     * and groupList GroupBean items.
     */
    public static String rebuildContact(Context context, String displayName, String rawContactId, ArrayList phoneList,
            ArrayList groupList)
    {
        String newRawContactId = "";
        try
        {
            if (ContactsProviderHelper.deleteRawContact(context, rawContactId))
            {
                newRawContactId = ContactsProviderHelper.insertContactDetails(context, displayName, phoneList, groupList);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            StdLog.error(e);
        }

        return newRawContactId;
    }

    /**
     * Creates an empty raw contact, then attaches a name row, one phone row per ContactPhone and
     * one membership row per GroupBean. Each phone and group insert has its own try, so a bad
     * element is skipped and the rest still go in. Once the first insert succeeds its id is
     * returned even if later steps fail; for example, a null phoneList throws at size(), leaving a
     * contact with a name but no phones or groups.
     */
    private static String insertContactDetails(Context context, String name, ArrayList phoneList, ArrayList groupList)
    {
        String rawContactId = "";
        try
        {
            ContentValues values = new ContentValues();
            ContentResolver resolver = context.getContentResolver();
            // An empty ContentValues is enough here: the provider assigns the row id and returns
            // it at the end of the uri, so a uri ending in /42 gives 42 from parseId.
            Uri uri = resolver.insert(RawContacts.CONTENT_URI, values);
            long raw_contact_id = ContentUris.parseId(uri);
            rawContactId = raw_contact_id + "";

            // values is reused for every row, so clearing it keeps keys from the previous row out
            // of the next insert.
            values.clear();
            values.put(Data.RAW_CONTACT_ID, raw_contact_id);
            values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            // The name is stored as DISPLAY_NAME here, whereas insertContactWithGroups stores it
            // as GIVEN_NAME.
            values.put(StructuredName.DISPLAY_NAME, name);
            resolver.insert(Data.CONTENT_URI, values);

            if (phoneList.size() > 0)
            {
                for (int i = 0; i < phoneList.size(); i++)
                {
                    try
                    {
                        values.clear();
                        values.put(Data.RAW_CONTACT_ID, raw_contact_id);
                        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                        values.put(Phone.NUMBER, ((ContactPhone) phoneList.get(i)).number);
                        values.put(Phone.TYPE, ((ContactPhone) phoneList.get(i)).type);
                        resolver.insert(Data.CONTENT_URI, values);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }

            if (groupList.size() > 0)
            {
                for (int i = 0; i < groupList.size(); i++)
                {
                    try
                    {
                        values.clear();
                        values.put(GroupMembership.RAW_CONTACT_ID, raw_contact_id);
                        values.put(GroupMembership.GROUP_ROW_ID, ((GroupBean) groupList.get(i)).id);
                        values.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
                        resolver.insert(Data.CONTENT_URI, values);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return rawContactId;
    }

    /**
     * Inserts one contact with a given name, a single number of type mobile and optional groups;
     * groups may be null. Group inserts share the outer try, so one failing insert stops the
     * remaining groups, but the id assigned earlier is still returned.
     */
    public static String insertContactWithGroups(Context context, ArrayList groups, String name, String phone)
    {
        String rawContactId = "";
        try
        {
            ContentValues values = new ContentValues();
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(RawContacts.CONTENT_URI, values);
            long raw_contact_id = ContentUris.parseId(uri);
            rawContactId = raw_contact_id + "";

            values.clear();
            values.put(Data.RAW_CONTACT_ID, raw_contact_id);
            values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            values.put(StructuredName.GIVEN_NAME, name);
            resolver.insert(Data.CONTENT_URI, values);


            values.clear();
            values.put(Data.RAW_CONTACT_ID, raw_contact_id);
            values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, phone);
            values.put(Phone.TYPE, Phone.TYPE_MOBILE);
            resolver.insert(Data.CONTENT_URI, values);

            if (groups != null && groups.size() > 0)
            {
                for (int i = 0; i < groups.size(); i++)
                {
                    values.clear();
                    values.put(GroupMembership.RAW_CONTACT_ID, raw_contact_id);
                    values.put(GroupMembership.GROUP_ROW_ID, ((GroupBean) groups.get(i)).id);
                    values.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
                    resolver.insert(Data.CONTENT_URI, values);
                }

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return rawContactId;
    }

    /**
     * Finds membership rows for the group and reads contact columns the Data view joins in,
     * ordered by sort_key with localized collation. Each row costs one extra phone query, so large
     * groups mean many queries. A null cursor or any error returns whatever was collected before
     * it, usually an empty list.
     */
    public static ArrayList loadContactsByGroup(Context context, String groupId)
    {
        ArrayList contactList = new ArrayList();
        try
        {

            Cursor cursor = context.getContentResolver().query(Data.CONTENT_URI, null,
                    "data1=? and mimetype='vnd.android.cursor.item/group_membership'",
                    new String[] { groupId + "" }, "sort_key COLLATE LOCALIZED asc");
            while (cursor.moveToNext())
            {
                String sortKey = cursor.getString(cursor.getColumnIndex("sort_key"));
                String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
                String contactId = cursor.getString(cursor.getColumnIndex(Data.CONTACT_ID));
                String rawContactId = cursor.getString(cursor.getColumnIndex(Data.RAW_CONTACT_ID));
                ArrayList phoneList = ContactsProviderHelper.loadPhonesOfContact(context, contactId);
                Contact contact = new Contact();
                contact.displayName = displayName;
                contact.contactId = contactId;
                contact.rawContactId = rawContactId;
                // The instance returned here is not kept; only the static toSortKey result is
                // used, uppercased.
                ContactManager.getInstance(context);
                contact.sortKey = ContactManager.toSortKey(displayName, sortKey).toUpperCase();
                contact.phoneList = phoneList;
                contactList.add(contact);
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            StdLog.error(e);
        }

        return contactList;
    }

    /**
     * Returns the contacts actually added, an empty list when all were already members, or null
     * when contactList is empty, groupId is null or anything throws. On a failure partway through,
     * inserts already made stay in the provider even though null is returned. Membership is
     * checked by a linear scan of groupContactList, so the cost grows with both list sizes.
     */
    public static ArrayList addContactsToGroup(Context context, String groupId, ArrayList contactList,
            ArrayList groupContactList, Handler handler)
    {
        ArrayList addList = null;
        try
        {
            if (contactList.size() > 0 && groupId != null)
            {
                addList = new ArrayList();
                for (int i = 0; i < contactList.size(); i++)
                {

                    // Sent before the membership check, so skipped contacts still advance the
                    // progress; three contacts give arg1 0, 1 and 2, each with arg2 3.
                    Message m = new Message();
                    m.arg1 = i;
                    m.arg2 = contactList.size();
                    m.what = 111;
                    handler.sendMessage(m);

                    // skip contacts that are already members of the group
                    String rawContactId = ((Contact) contactList.get(i)).rawContactId;
                    boolean isOk = true;
                    // A null rawContactId in contactList makes equals throw, which ends the method
                    // with null.
                    for (int b = 0; b < groupContactList.size(); b++)
                    {
                        if (((Contact) contactList.get(i)).rawContactId.equals(((Contact) groupContactList.get(b)).rawContactId))
                        {
                            isOk = false;
                            break;
                        }
                    }

                    if (isOk)
                    {
                        ContentValues values = new ContentValues();
                        values.put(GroupMembership.RAW_CONTACT_ID, rawContactId);
                        values.put(GroupMembership.GROUP_ROW_ID, groupId);
                        values.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
                        context.getContentResolver().insert(Data.CONTENT_URI, values);
                        addList.add(contactList.get(i));
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            addList = null;
        }

        return addList;
    }

    /**
     * Returns true even when no row matched; false only if the provider call throws.
     */
    public static boolean removeContactFromGroup(Context context, String groupId, String rawContactId)
    {
        boolean isSuccess = true;
        try
        {
            context.getContentResolver().delete(Data.CONTENT_URI, "raw_contact_id=? and data1=? and mimetype=?",
                    new String[] { rawContactId + "", groupId + "", GroupMembership.CONTENT_ITEM_TYPE });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Issues one delete per group; returns true for a non-empty list whose deletes all returned,
     * false for an empty list or on an exception, with earlier deletes left in place.
     */
    public static boolean removeGroupsFromContact(Context context, String rawContactId, ArrayList groupList)
    {
        try
        {
            if (groupList.size() > 0)
            {
                for (int i = 0; i < groupList.size(); i++)
                {
                    String groupId = ((GroupBean) groupList.get(i)).id + "";
                    context.getContentResolver().delete(Data.CONTENT_URI, "raw_contact_id=? and data1=? and mimetype=?",
                            new String[] { rawContactId + "", groupId, GroupMembership.CONTENT_ITEM_TYPE });
                }
                return true;
            }

            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            StdLog.error(e);
        }
        return false;
    }

    /**
     * Like removeContactFromGroup repeated per contact with progress messages. Returns true only
     * after every delete has run; an empty groupId or list gives false, and a null groupId throws
     * at length() and also gives false.
     */
    public static boolean removeContactsFromGroupWithProgress(Context context, String groupId, ArrayList contactList,
            Handler handler)
    {
        boolean isSuccess = false;
        try
        {
            if (groupId.length() > 0 && contactList.size() > 0)
            {
                for (int i = 0; i < contactList.size(); i++)
                {
                    Message m = new Message();
                    m.arg1 = i;
                    m.arg2 = contactList.size();
                    m.what = 111;
                    handler.sendMessage(m);

                    String rawContactId = ((Contact) contactList.get(i)).rawContactId;
                    context.getContentResolver().delete(Data.CONTENT_URI, "raw_contact_id=? and data1=? and mimetype=?",
                            new String[] { rawContactId + "", groupId + "", GroupMembership.CONTENT_ITEM_TYPE });
                }
                isSuccess = true;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * Counts membership rows, not distinct contacts, so a raw contact that holds two membership
     * rows for the same group counts twice. The short projection only keeps the cursor small; its
     * columns are never read.
     */
    public static int countGroupMembers(Context context, String groupId)
    {
        int num = 0;
        try
        {
            String[] projection = new String[] { "display_name", "contact_id", "lookup" };
            Cursor cursor = context.getContentResolver().query(Data.CONTENT_URI, projection,
                    "data1=? and mimetype='vnd.android.cursor.item/group_membership'",
                    new String[] { groupId + "" }, null);
            num = cursor.getCount();
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            StdLog.error(e);
            num = 0;
        }

        return num;
    }

    /**
     * A null or non-numeric groupId makes parseLong throw and gives false. The update count is
     * ignored, so an id with no matching group still gives true.
     */
    public static boolean renameGroup(Context context, String groupName, String groupId)
    {
        boolean isSuccess;
        try
        {

            Uri groupurl = ContentUris.withAppendedId(Groups.CONTENT_URI, Long.parseLong(groupId));
            ContentValues values = new ContentValues();
            values.put(Groups.TITLE, groupName);
            context.getContentResolver().update(groupurl, values, null, null);
            isSuccess = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Existing memberships are not checked here, unlike addContactsToGroup, so a group the contact
     * already belongs to gets another row. Returns false for an empty list or on an exception;
     * inserts made before the exception remain.
     */
    public static boolean addGroupsToContact(Context context, String rawContactId, ArrayList groupList)
    {
        try
        {
            if (groupList.size() > 0)
            {
                for (int i = 0; i < groupList.size(); i++)
                {
                    ContentValues values = new ContentValues();
                    values.put(GroupMembership.RAW_CONTACT_ID, rawContactId);
                    values.put(GroupMembership.GROUP_ROW_ID, ((GroupBean) groupList.get(i)).id);
                    values.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
                    context.getContentResolver().insert(Data.CONTENT_URI, values);
                }
                return true;
            }
            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            StdLog.error(e);

        }
        return false;

    }

    /**
     * Returns true whenever the delete does not throw, whatever the number of rows removed.
     * Without the sync-adapter flag that deleteGroup uses, the provider marks the raw contact
     * deleted rather than removing the row at once.
     */
    public static boolean deleteRawContact(Context context, String rawContactId)
    {
        try
        {
            context.getContentResolver().delete(RawContacts.CONTENT_URI, "_id =?", new String[] { rawContactId });
            return true;
        }
        catch (Exception e)
        {
            StdLog.error(e);

        }
        return false;
    }

    /**
     * For each membership row, looks up the group's id and title in Groups, one query per
     * membership. Rows whose group is gone are skipped because moveToFirst finds nothing.
     */
    public static ArrayList loadGroupsOfContact(Context context, String rawContactId)
    {
        ArrayList groupList = new ArrayList();
        try
        {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(Data.CONTENT_URI, new String[] { Data._ID, GroupMembership.GROUP_ROW_ID },
                    "mimetype=? and raw_contact_id=?", new String[] { GroupMembership.CONTENT_ITEM_TYPE, rawContactId },
                    null);
            while (cursor.moveToNext())
            {
                // Index 1 is GROUP_ROW_ID, the second column of the projection above.
                int groupId = cursor.getInt(1);
                Cursor groupCursor = resolver.query(Groups.CONTENT_URI, new String[] { Groups._ID, Groups.TITLE }, Groups._ID
                        + "=" + groupId, null, null);
                if (groupCursor.moveToFirst())
                {
                    GroupBean group = new GroupBean();
                    group.id = groupCursor.getString(0);
                    group.name = groupCursor.getString(1);
                    groupList.add(group);
                }
                groupCursor.close();
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return groupList;
    }

    /**
     * Only the title is set and the returned uri is not checked, so true means the insert did not
     * throw, not that a row exists.
     */
    public static boolean createGroup(Context context, String groupName)
    {
        try
        {

            ContentValues values = new ContentValues();
            values.put(Groups.TITLE, groupName);
            context.getContentResolver().insert(Groups.CONTENT_URI, values);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteGroup(Context context, String groupId)
    {

        // The caller_is_syncadapter parameter asks the provider to remove the group row outright
        // instead of only flagging it deleted.
        Uri mSyncedUri = Uri.parse(Groups.CONTENT_URI + "?caller_is_syncadapter=true");
        try
        {
            context.getContentResolver().delete(mSyncedUri, "_id=?", new String[] { groupId + "" });
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads every phone row of the contact and normalizes each number through DualUtil. The
     * contact id is concatenated into the selection, so it must be numeric text. Returns an empty
     * list when the contact has no phones or the query fails.
     */
    private static ArrayList loadPhonesOfContact(Context context, String contactId)
    {
        ArrayList phoneList = new ArrayList();
        try
        {
            Cursor phones = context.getContentResolver().query(Phone.CONTENT_URI, null,
                    Phone.CONTACT_ID + " = " + contactId, null, null);

            if (phones.moveToFirst())
            {
                ContactPhone phone;
                do
                {
                    phone = new ContactPhone();
                    String number = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                    // TYPE is an integer column read as text, so a mobile number gives "2".
                    String type = phones.getString(phones.getColumnIndex(Phone.TYPE));
                    phone.number = DualUtil.normalizePhoneNumber(number);
                    phone.type = type;
                    phoneList.add(phone);
                }
                while (phones.moveToNext());
            }
            phones.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return phoneList;
    }
}
