/*
 * Exercises contact groups from the contacts tab and the contact picker from a conversation,
 * checking each action on screen and in the Contacts provider. setUp activates an account and
 * inserts Zhang, Li and Wang, with Golf holding Zhang and Li and Band holding Wang. The raw
 * contact and group ids are kept so memberships can be compared exactly. Screens are reached
 * through the title popup, the add popup and the group manager, each followed with
 * AppHarness.next. Results go back by calling the caller's onActivityResult by hand.
 */
package Cysaren.Dual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import Cysaren.Dual.Activity.AddGroupCntActivity;
import Cysaren.Dual.Activity.ChoiceCntActivity;
import Cysaren.Dual.Activity.CntActivity;
import Cysaren.Dual.Activity.CntAddActivity;
import Cysaren.Dual.Activity.CntViewActivity;
import Cysaren.Dual.Activity.DelGroupCntActivity;
import Cysaren.Dual.Activity.ManagerGroupActivity;
import Cysaren.Dual.Activity.R;
import Cysaren.Dual.Activity.RecordDetailActivity;

/** Issue 6: contact groups and the contact picker, from the app's start, against the Contacts provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
	private ContentResolver resolver;
	/**
	 * Raw contact ids and group ids from setUp, compared with what members returns.
	 */
	private long zhang, li, wang, golf, band;

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
		AppHarness.activate("13800000000");
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		zhang = contact("Zhang", "13800000001");
		li = contact("Li", "13900000002");
		wang = contact("Wang", "13700000003");
		golf = group("Golf", zhang, li);
		band = group("Band", wang);
	}

	private long contact(String name, String number) {
		long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		insert(raw, "vnd.android.cursor.item/name", name);
		insert(raw, "vnd.android.cursor.item/phone_v2", number);
		return raw;
	}

	/**
	 * Each member gets a group_membership data row whose data1 is the group id as text; with no
	 * members the group is created empty.
	 */
	private long group(String title, long... members) {
		ContentValues v = new ContentValues();
		v.put("title", title);
		long id = ContentUris.parseId(resolver.insert(ContactsContract.Groups.CONTENT_URI, v));
		for (long raw : members) {
			insert(raw, "vnd.android.cursor.item/group_membership", "" + id);
		}
		return id;
	}

	private void insert(long raw, String mimetype, String data1) {
		ContentValues v = new ContentValues();
		v.put("raw_contact_id", raw);
		v.put("mimetype", mimetype);
		v.put("data1", data1);
		// data2 of 2 is the mobile type for the phone row, written on every row alike.
		v.put("data2", "2");
		resolver.insert(ContactsContract.Data.CONTENT_URI, v);
	}

	/** Raw contact ids in the group, as the provider holds them. */
	private List<Long> members(long groupId) {
		List<Long> out = new ArrayList<Long>();
		// Sorted by raw_contact_id, so results read in insertion order: Zhang, Li, Wang.
		Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[] { "raw_contact_id" },
				"mimetype='vnd.android.cursor.item/group_membership' and data1=?", new String[] { "" + groupId },
				"raw_contact_id");
		while (c.moveToNext()) {
			out.add(c.getLong(0));
		}
		c.close();
		return out;
	}

	private List<String> groupTitles() {
		List<String> out = new ArrayList<String>();
		// deleted=0 leaves out groups the provider only marks deleted, so a removed group drops
		// out either way.
		Cursor c = resolver.query(ContactsContract.Groups.CONTENT_URI, new String[] { "title" }, "deleted=0", null, "_id");
		while (c.moveToNext()) {
			out.add(c.getString(0));
		}
		c.close();
		return out;
	}

	/** The contacts tab of MainActivity, opened by clicking it, with contacts and groups loaded. */
	private static CntActivity openContacts() {
		ActivityGroup main = (ActivityGroup) AppHarness.launch();
		main.findViewById(R.id.main_cnt_layout).performClick();
		CntActivity cnt = (CntActivity) main.getLocalActivityManager().getCurrentActivity();
		// count reads 0 until the list has an adapter, so polling can start at once; loaded also
		// waits for the private groups list.
		AppHarness.waitFor(() -> count(cnt, R.id.cnt_list) > 0 && loaded(cnt));
		return cnt;
	}

	private static boolean loaded(CntActivity cnt) {
		return ReflectionHelpers.getField(cnt, "firstLoad").equals(true)
				&& ((List<?>) ReflectionHelpers.getField(cnt, "groups")).size() > 0;
	}

	private static int count(Activity a, int listId) {
		ListView list = a.findViewById(listId);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The texts of the given views in each row of the list, e.g. "[Li, Zhang]" or "[Golf 2, Band 1]". */
	private static String rows(Activity a, int listId, int... textIds) {
		return rows(a.getWindow().getDecorView(), listId, textIds);
	}

	/**
	 * Takes a root view so popup content can be read as well as activities.
	 */
	private static String rows(View root, int listId, int... textIds) {
		ListView list = root.findViewById(listId);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			String s = "";
			for (int id : textIds) {
				// The space goes only between texts, so a single text id gives the bare name.
				s += (s.length() > 0 ? " " : "") + ((TextView) row.findViewById(id)).getText();
			}
			out.add(s);
		}
		return out.toString();
	}

	/** Clicks the view `clickId` inside the row of list `listId` whose view `textId` shows `text`. */
	private static void clickRow(View root, int listId, int textId, String text, int clickId) {
		ListView list = root.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
				row.findViewById(clickId).performClick();
				return;
			}
		}
		// A missing row fails the test rather than clicking nothing.
		throw new AssertionError("no row " + text);
	}

	/** Taps a list row as the user does (the list's item click). */
	private static void tap(Activity a, int listId, int textId, String text) {
		SmsTest.tapRow(a.findViewById(listId), textId, text);
	}

	private static PopupWindow popup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Opens the title popup and taps the group (or "联系人" for all contacts). */
	private static void pickGroup(CntActivity cnt, String name) {
		// The popup row is found by name, so group order does not matter here.
		cnt.findViewById(R.id.cnt_title_click).performClick();
		clickRow(popup().getContentView(), R.id.prop_list, R.id.prop_list_name, name, R.id.prop_layout);
	}

	/** The dialog on screen (drawn, so a choice list shows its ticks). */
	private static AlertDialog dialog() {
		// Idling first lets a just-shown dialog lay out its list, which clickOnItem and
		// getCheckedItemCount rely on.
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles so anything the OK handler posted to the main looper has run before the next
		// check.
		ShadowLooper.idleMainLooper();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Hands the finished screen's result back to the contacts tab, as Android does. */
	private static void returnTo(CntActivity cnt, int requestCode, Activity child) {
		// Unlike ContactsTest there is no wait: the child must already be finishing.
		assertTrue(child.isFinishing());
		// The request code comes from the caller, not from an intent, so each test passes the code
		// for the screen it returns from.
		Shadows.shadowOf(cnt).callOnActivityResult(requestCode, Shadows.shadowOf(child).getResultCode(),
				Shadows.shadowOf(child).getResultIntent());
	}

	private static ManagerGroupActivity openManager(CntActivity cnt) {
		cnt.findViewById(R.id.cnt_title_click).performClick();
		// The group-settings entry of the title popup opens the manager; its list is awaited
		// before returning.
		popup().getContentView().findViewById(R.id.prop_group_set).performClick();
		ManagerGroupActivity manager = AppHarness.next(cnt, ManagerGroupActivity.class);
		AppHarness.waitFor(() -> count(manager, R.id.manager_group_list) > 0);
		return manager;
	}

	// ---- jobs ----

	@Test
	public void filterContactsByGroup() {
		CntActivity cnt = openContacts();
		pickGroup(cnt, "Golf");
		AppHarness.waitFor(() -> count(cnt, R.id.cnt_list) == 2);
		// Only Golf's two members show, sorted by name.
		assertEquals("[Li, Zhang]", rows(cnt, R.id.cnt_list, R.id.cnt_name));
		assertEquals("Golf", text(cnt, R.id.cnt_title_txt));
		// The all-contacts entry brings back all three.
		pickGroup(cnt, "联系人");
		AppHarness.waitFor(() -> count(cnt, R.id.cnt_list) == 3);
		assertEquals("联系人", text(cnt, R.id.cnt_title_txt));
	}

	@Test
	public void manageGroups() {
		CntActivity cnt = openContacts();
		ManagerGroupActivity manager = openManager(cnt);
		// Golf has two members and Band one.
		assertEquals("[Golf 2, Band 1]", rows(manager, R.id.manager_group_list, R.id.group_name, R.id.group_count));

		// The new-group dialog's view is an EditText holding the name.
		manager.findViewById(R.id.manager_group_add).performClick();
		((EditText) Shadows.shadowOf(dialog()).getView()).setText("Club");
		ok(dialog());
		// Creating a group goes straight to its add-members screen.
		AddGroupCntActivity add = AppHarness.next(manager, AddGroupCntActivity.class);
		assertEquals("向Club 添加成员", text(add, R.id.choice_cnt_title_txt));

		// The left part of a row opens a menu; item 2 renames, and its field hints the current
		// name.
		clickRow(manager.getWindow().getDecorView(), R.id.manager_group_list, R.id.group_name, "Golf", R.id.group_left_layout);
		Shadows.shadowOf(dialog()).clickOnItem(2);
		EditText name = (EditText) Shadows.shadowOf(dialog()).getView();
		assertEquals("Golf", name.getHint().toString());
		name.setText("Golfers");
		ok(dialog());
		// The right part of Band's row asks to delete it; OK confirms.
		clickRow(manager.getWindow().getDecorView(), R.id.manager_group_list, R.id.group_name, "Band", R.id.group_right_layout);
		ok(dialog());
		assertEquals("[Golfers 2, Club 0]", rows(manager, R.id.manager_group_list, R.id.group_name, R.id.group_count));
		// The provider agrees: Golf renamed, Band gone from undeleted groups, Club present.
		assertEquals("[Golfers, Club]", groupTitles().toString());
		// Deleting Band removed only the group; all three contacts remain.
		assertEquals(3, count(cnt, R.id.cnt_list));

		manager.findViewById(R.id.manager_group_back).performClick();
		// The back button's result sets isUpdate; after it is handed back the tab reloads its
		// groups.
		assertTrue(Shadows.shadowOf(manager).getResultIntent().getBooleanExtra("isUpdate", false));
		// The old list object is kept so the wait below detects a reload by identity.
		Object groups = ReflectionHelpers.getField(cnt, "groups");
		returnTo(cnt, 1, manager);
		AppHarness.waitFor(() -> ReflectionHelpers.getField(cnt, "groups") != groups && loaded(cnt));
		cnt.findViewById(R.id.cnt_title_click).performClick();
		assertEquals("[联系人, Golfers, Club]", rows(popup().getContentView(), R.id.prop_list, R.id.prop_list_name));

		// The "主号联系人" row creates that group and opens its add-members screen.
		popup().dismiss();
		cnt.findViewById(R.id.add_zhm_layout).performClick();
		ok(dialog());
		add = AppHarness.next(cnt, AddGroupCntActivity.class);
		assertEquals("向主号联系人 添加成员", text(add, R.id.choice_cnt_title_txt));
		// Once that group exists, its row is hidden.
		assertEquals(View.GONE, cnt.findViewById(R.id.add_zhm_layout).getVisibility());
	}

	/** The group view's "add members" screen, with the three contacts listed. */
	private AddGroupCntActivity openAddMembers(CntActivity cnt) {
		// The add popup's add-members entry; the screen lists every contact, so three rows.
		cnt.findViewById(R.id.cnt_add).performClick();
		popup().getContentView().findViewById(R.id.add_group_member).performClick();
		AddGroupCntActivity add = AppHarness.next(cnt, AddGroupCntActivity.class);
		AppHarness.waitFor(() -> count(add, R.id.choice_cnt_list) == 3);
		return add;
	}

	@Test
	public void addMembersToAGroup() {
		CntActivity cnt = openContacts();
		pickGroup(cnt, "Band");
		AppHarness.waitFor(() -> count(cnt, R.id.cnt_list) == 1);
		AddGroupCntActivity add = openAddMembers(cnt);

		((EditText) add.findViewById(R.id.add_CntSedit)).setText("zh");
		// Typing zh narrows the list to Zhang by name.
		assertEquals("[Zhang]", rows(add, R.id.choice_cnt_list, R.id.choice_cnt_name));
		tap(add, R.id.choice_cnt_list, R.id.choice_cnt_name, "Zhang");
		((EditText) add.findViewById(R.id.add_CntSedit)).setText("");
		// Zhang stays ticked after the search is cleared, so the count reaches 2 with Wang.
		tap(add, R.id.choice_cnt_list, R.id.choice_cnt_name, "Wang");
		assertEquals("添加 (2)", text(add, R.id.add_cnt_ok));
		add.findViewById(R.id.add_cnt_ok).performClick();
		AppHarness.waitFor(add::isFinishing);
		// Band ends with one row each for Zhang and Wang, though Wang was already a member.
		assertEquals("[" + zhang + ", " + wang + "]", members(band).toString());
		returnTo(cnt, 3, add);
		AppHarness.waitFor(() -> count(cnt, R.id.cnt_list) == 2);
		assertEquals("[Wang, Zhang]", rows(cnt, R.id.cnt_list, R.id.cnt_name));

		// A member already in the group is reported, and nothing is added.
		AddGroupCntActivity again = openAddMembers(cnt);
		// Picking only Wang, already in Band, is refused with a toast; the screen stays and no row
		// is added.
		tap(again, R.id.choice_cnt_list, R.id.choice_cnt_name, "Wang");
		again.findViewById(R.id.add_cnt_ok).performClick();
		AppHarness.waitFor(() -> "该成员已经存在！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
		assertEquals(2, members(band).size());

		// Back in all contacts, Zhang's group dialog ticks both his groups now, and saving it keeps them.
		pickGroup(cnt, "联系人");
		AppHarness.waitFor(() -> count(cnt, R.id.cnt_list) == 3);
		tap(cnt, R.id.cnt_list, R.id.cnt_name, "Zhang");
		CntViewActivity view = AppHarness.next(cnt, CntViewActivity.class);
		AppHarness.waitFor(() -> view.findViewById(R.id.cnt_view_layout).isEnabled());
		// Zhang's group titles are joined with ';'.
		assertEquals("Golf;Band", text(view, R.id.cnt_view_group_txt));
		view.findViewById(R.id.cnt_view_layout).performClick();
		// Both groups are ticked; OK without changes keeps both memberships, as the checks after
		// the toast show.
		assertEquals(2, dialog().getListView().getCheckedItemCount());
		ok(dialog());
		AppHarness.waitFor(() -> "群组设置完成!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[" + zhang + ", " + li + "]", members(golf).toString());
		assertEquals("[" + zhang + ", " + wang + "]", members(band).toString());
	}

	@Test
	public void removeMembersFromAGroup() {
		CntActivity cnt = openContacts();
		pickGroup(cnt, "Golf");
		AppHarness.waitFor(() -> count(cnt, R.id.cnt_list) == 2);

		// A long press in the group view removes that one member.
		ListView list = cnt.findViewById(R.id.cnt_list);
		// Row 0 of Golf's list is Li, so the long press removes Li and leaves Zhang.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("移除成员", Shadows.shadowOf(dialog()).getItems()[0].toString());
		Shadows.shadowOf(dialog()).clickOnItem(0);
		AppHarness.waitFor(() -> count(cnt, R.id.cnt_list) == 1);
		assertEquals("[" + zhang + "]", members(golf).toString());

		cnt.findViewById(R.id.cnt_add).performClick();
		popup().getContentView().findViewById(R.id.del_group_member).performClick();
		// The del-members screen lists only the group's current members.
		DelGroupCntActivity del = AppHarness.next(cnt, DelGroupCntActivity.class);
		AppHarness.waitFor(() -> count(del, R.id.choice_cnt_list) == 1);
		assertEquals("[Zhang]", rows(del, R.id.choice_cnt_list, R.id.choice_cnt_name));
		// add_cnt_choice toggles select-all: the first click ticks all and relabels it 反选, the
		// second clears all (0), the third ticks Zhang again (1).
		del.findViewById(R.id.add_cnt_choice).performClick();
		assertEquals("反选", text(del, R.id.add_cnt_choice));
		del.findViewById(R.id.add_cnt_choice).performClick();
		assertEquals("移除 (0)", text(del, R.id.add_cnt_ok));
		del.findViewById(R.id.add_cnt_choice).performClick();
		assertEquals("移除 (1)", text(del, R.id.add_cnt_ok));
		del.findViewById(R.id.add_cnt_ok).performClick();
		AppHarness.waitFor(del::isFinishing);
		assertEquals("[]", members(golf).toString());
		// Removing members deletes memberships only; all three raw contacts remain.
		assertEquals(3, resolver.query(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null).getCount());
		returnTo(cnt, 4, del);
		// Golf is now empty, so its view lists nobody.
		AppHarness.waitFor(() -> count(cnt, R.id.cnt_list) == 0);
	}

	@Test
	public void setTheGroupsOfAContact() {
		CntActivity cnt = openContacts();
		tap(cnt, R.id.cnt_list, R.id.cnt_name, "Zhang");
		CntViewActivity view = AppHarness.next(cnt, CntViewActivity.class);
		AppHarness.waitFor(() -> view.findViewById(R.id.cnt_view_layout).isEnabled());
		assertEquals("Golf", text(view, R.id.cnt_view_group_txt));
		view.findViewById(R.id.cnt_view_layout).performClick();
		// Item 0 is Golf and item 1 Band: unticking 0 and ticking 1 moves Zhang from Golf to Band.
		Shadows.shadowOf(dialog()).clickOnItem(0);
		Shadows.shadowOf(dialog()).clickOnItem(1);
		ok(dialog());
		// The label changes once saved; the provider is checked next.
		AppHarness.waitFor(() -> "Band".equals(text(view, R.id.cnt_view_group_txt)));
		assertEquals("[" + li + "]", members(golf).toString());
		assertEquals("[" + zhang + ", " + wang + "]", members(band).toString());
		// Left in no group: the label and the next dialog's ticks are cleared too.
		view.findViewById(R.id.cnt_view_layout).performClick();
		// Unticking Band leaves Zhang in no group.
		Shadows.shadowOf(dialog()).clickOnItem(1);
		ok(dialog());
		AppHarness.waitFor(() -> "".equals(text(view, R.id.cnt_view_group_txt)));
		assertEquals("[" + wang + "]", members(band).toString());
		view.findViewById(R.id.cnt_view_layout).performClick();
		// A fresh dialog starts with no ticks, so the view's own group data was cleared too.
		assertEquals(0, dialog().getListView().getCheckedItemCount());

		// Groups chosen while adding a contact are written with it.
		pickGroup(cnt, "联系人");
		AppHarness.waitFor(() -> count(cnt, R.id.cnt_list) == 3);
		cnt.findViewById(R.id.cnt_add).performClick();
		CntAddActivity add = AppHarness.next(cnt, CntAddActivity.class);
		add.findViewById(R.id.cnt_add_layout).performClick();
		// The group chosen before saving is shown on the add screen and written with the new
		// contact.
		Shadows.shadowOf(dialog()).clickOnItem(1);
		ok(dialog());
		assertEquals("Band", text(add, R.id.cnt_add_group_txt));
		((EditText) add.findViewById(R.id.cnt_add_name)).setText("Zhao");
		((EditText) add.findViewById(R.id.cnt_add_number)).setText("13600000004");
		add.findViewById(R.id.cnt_add_ok).performClick();
		// Band grows from Wang alone to Wang and Zhao.
		AppHarness.waitFor(() -> members(band).size() == 2);
	}

	@Test
	public void pickAContactForAConversation() {
		// A message from 13900000002, Li's number, gives SmsTest.openConversation a conversation
		// to open.
		MainScreenTest.sms("13900000002", 1, 0, "hi");
		RecordDetailActivity conversation = SmsTest.openConversation();
		conversation.findViewById(R.id.record_add_number).performClick();
		ChoiceCntActivity pick = AppHarness.next(conversation, ChoiceCntActivity.class);
		AppHarness.waitFor(() -> count(pick, R.id.choice_cnt_list) == 3);

		((EditText) pick.findViewById(R.id.choice_CntSedit)).setText("139");
		// Only Li's number contains 139; rows show name and number.
		assertEquals("[Li 13900000002]", rows(pick, R.id.choice_cnt_list, R.id.choice_cnt_name, R.id.choice_cnt_number));
		((EditText) pick.findViewById(R.id.choice_CntSedit)).setText("");
		// Select-all ticks all three and relabels the toggle; the next click clears them.
		pick.findViewById(R.id.add_cnt_choice).performClick();
		assertEquals("添加 (3)", text(pick, R.id.add_cnt_ok));
		assertEquals("反选", text(pick, R.id.add_cnt_choice));
		pick.findViewById(R.id.add_cnt_choice).performClick();
		tap(pick, R.id.choice_cnt_list, R.id.choice_cnt_name, "Wang");
		tap(pick, R.id.choice_cnt_list, R.id.choice_cnt_name, "Zhang");
		assertEquals("添加 (2)", text(pick, R.id.add_cnt_ok));
		pick.findViewById(R.id.add_cnt_ok).performClick();
		assertTrue(pick.isFinishing());
		// The picker's result is handed to the conversation by hand with request code 1.
		Shadows.shadowOf(conversation).callOnActivityResult(1, Shadows.shadowOf(pick).getResultCode(),
				Shadows.shadowOf(pick).getResultIntent());
		// The first picked contact becomes the conversation's number.
		assertEquals("13700000003", text(conversation, R.id.record_choice_number));
	}

	// ---- error paths ----

	@Test
	public void anEmptyGroupNameIsRefused() {
		ManagerGroupActivity manager = openManager(openContacts());
		manager.findViewById(R.id.manager_group_add).performClick();
		// OK with an empty name toasts instead of creating a group.
		ok(dialog());
		assertEquals("分组名为空", ShadowToast.getTextOfLatestToast());
		assertEquals("[Golf, Band]", groupTitles().toString());
		// openManager already took the manager's start, so null shows no add-members screen
		// started.
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void removingMembersOfAnEmptyGroupIsRefused() {
		// An empty third group, made before the app starts so the manager lists it.
		group("Club");
		ManagerGroupActivity manager = openManager(openContacts());
		assertEquals("[Golf 2, Band 1, Club 0]", rows(manager, R.id.manager_group_list, R.id.group_name, R.id.group_count));
		clickRow(manager.getWindow().getDecorView(), R.id.manager_group_list, R.id.group_name, "Club", R.id.group_left_layout);
		// Item 1 of the left-part menu removes members; for an empty group it only toasts.
		Shadows.shadowOf(dialog()).clickOnItem(1);
		assertEquals("群组人员为空", ShadowToast.getTextOfLatestToast());
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void addingWithNobodySelectedIsRefused() {
		CntActivity cnt = openContacts();
		pickGroup(cnt, "Band");
		AppHarness.waitFor(() -> count(cnt, R.id.cnt_list) == 1);
		AddGroupCntActivity add = openAddMembers(cnt);
		// With nothing ticked, OK toasts, the screen stays and Band keeps only Wang.
		add.findViewById(R.id.add_cnt_ok).performClick();
		assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertEquals("[" + wang + "]", members(band).toString());
	}
}
