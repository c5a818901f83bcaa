/*
 * Drives the contacts tab of MainActivity end to end. Each test launches the app with an activated
 * account, clicks the tab and waits for CntActivity to load. It then acts through views, dialogs
 * and touch events, and checks both the screen and the Contacts provider. Results between screens
 * are handed back by hand once the child finishes.
 */
package Cysaren.Dual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import Cysaren.Dual.Activity.CntActivity;
import Cysaren.Dual.Activity.CntAddActivity;
import Cysaren.Dual.Activity.CntEditActivity;
import Cysaren.Dual.Activity.CntViewActivity;
import Cysaren.Dual.Activity.R;
import Cysaren.Dual.Ext.FirstLetterListView;
import Cysaren.Dual.Util.PrefUtil;

/** Issue 5: the contacts tab, from the app's start, against the Contacts provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	/**
	 * Index i gets number 139000000 plus i in two digits, so 张三 is 13900000000 and 邓丽 13900000011;
	 * the searches rely on this.
	 */
	static final String[] NAMES = { "张三", "李四", "Alice", "王五", "陈晨", "Bob", "赵六", "刘洋", "高飞", "黄河", "孙悟空", "邓丽" };
	long groupId;

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
		AppHarness.activate("13800000000");
		ContentResolver r = resolver();
		ContentValues group = new ContentValues();
		group.put("title", "朋友");
		// parseId takes the trailing id of the returned URI; membership rows then store it in
		// data1 as text.
		groupId = ContentUris.parseId(r.insert(ContactsContract.Groups.CONTENT_URI, group));
		for (int i = 0; i < NAMES.length; i++) {
			long raw = addContact(NAMES[i], String.format("139000000%02d", i));
			// Nine contacts join 朋友; the three left out must not show in the group view.
			if (!Arrays.asList("Alice", "Bob", "陈晨").contains(NAMES[i])) {
				insertData(raw, "vnd.android.cursor.item/group_membership", "" + groupId);
			}
		}
	}

	/** A contact (name, mobile number) inserted through the provider; returns its raw contact id. */
	static long addContact(String name, String number) {
		// An empty raw contact first; its name and phone rows then point at it by raw_contact_id.
		long raw = ContentUris.parseId(resolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		insertData(raw, "vnd.android.cursor.item/name", name);
		insertData(raw, "vnd.android.cursor.item/phone_v2", number);
		return raw;
	}

	static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	static void insertData(long raw, String mimetype, String data1) {
		ContentValues v = new ContentValues();
		v.put("raw_contact_id", raw);
		v.put("mimetype", mimetype);
		v.put("data1", data1);
		// data2 = 2 is the mobile type for the phone row; it is written on every row alike.
		v.put("data2", 2);
		resolver().insert(ContactsContract.Data.CONTENT_URI, v);
	}

	/** The contacts tab of MainActivity, opened by clicking it, loaded (contacts and groups). */
	static CntActivity openContacts() {
		ActivityGroup main = (ActivityGroup) AppHarness.launch();
		main.findViewById(R.id.main_cnt_layout).performClick();
		CntActivity cnt = (CntActivity) main.getLocalActivityManager().getCurrentActivity();
		// firstLoad and groups are private to CntActivity and read by reflection; waiting on all
		// three avoids acting on a list or group popup still loading.
		AppHarness.waitFor(() -> ReflectionHelpers.getField(cnt, "firstLoad").equals(true) && names(cnt).size() > 0
				&& ((List<?>) ReflectionHelpers.getField(cnt, "groups")).size() > 0);
		return cnt;
	}

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	static List<String> names(CntActivity cnt) {
		List<String> out = new ArrayList<String>();
		ListView list = list(cnt, R.id.cnt_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter, so rows scrolled out of view are included.
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.cnt_name)).getText().toString());
		}
		return out;
	}

	static void clickRow(ListView list, int position) {
		// The position doubles as the row id; idling lets the click's handler finish before the
		// caller checks.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		ShadowLooper.idleMainLooper();
	}

	static void tapLetter(CntActivity cnt, String letter) {
		FirstLetterListView bar = (FirstLetterListView) cnt.findViewById(R.id.firstLetterListView);
		// The bar is taken as 27 equal cells, '#' then A to Z, and y is the middle of the letter's
		// cell: for H, indexOf gives 8, so y = 8.5 × height / 27.
		float y = ("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter) + 0.5f) * bar.getHeight() / 27;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
	}

	/** The contact view of one row, loaded. */
	static CntViewActivity openContact(CntActivity cnt, String name) {
		clickRow(list(cnt, R.id.cnt_list), names(cnt).indexOf(name));
		CntViewActivity view = AppHarness.next(cnt, CntViewActivity.class);
		// The edit button becoming enabled is taken as the view having loaded.
		AppHarness.waitFor(() -> view.findViewById(R.id.cnt_view_edit).isEnabled());
		return view;
	}

	/** Hands the finished screen's result to the screen that started it, as Android does. */
	static void returnTo(Activity caller, Activity finished) {
		// receiveResult finds the request by the finished screen's starting intent, so the
		// caller's onActivityResult sees its own request code.
		AppHarness.waitFor(finished::isFinishing);
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	static int rawContacts(String name) {
		try (Cursor c = resolver().query(ContactsContract.Contacts.CONTENT_URI, null, "display_name = ?",
				new String[] { name }, null)) {
			return c.getCount();
		}
	}

	static String numberOf(String name) {
		try (Cursor c = resolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "display_name = ?",
				new String[] { name }, null)) {
			return c.moveToFirst() ? c.getString(c.getColumnIndex("data1")) : null;
		}
	}

	@Test
	public void listIsSortedByPinyinAndTheLetterBarJumps() {
		CntActivity cnt = openContacts();
		// Latin names first, then the Chinese names in pinyin order.
		assertEquals(Arrays.asList("Alice", "Bob", "陈晨", "邓丽", "高飞", "黄河", "李四", "刘洋", "孙悟空", "王五", "张三", "赵六"),
				names(cnt));
		tapLetter(cnt, "H");
		// 黄河 is the first H entry, sixth in the list, so the jump puts position 5 at the top.
		AppHarness.waitFor(() -> list(cnt, R.id.cnt_list).getFirstVisiblePosition() == 5);
	}

	@Test
	public void searchByNameOrNumberAsYouType() {
		CntActivity cnt = openContacts();
		EditText search = (EditText) cnt.findViewById(R.id.CntSedit);
		search.setText("李");
		assertEquals(Arrays.asList("李四"), names(cnt));
		search.setText("zhang");
		assertEquals(Arrays.asList("张三"), names(cnt));
		// Digits match anywhere in the number: 0000011 occurs only in 13900000011.
		search.setText("0000011");
		assertEquals(Arrays.asList("邓丽"), names(cnt));
		// The letter bar indexes the list shown: G is 高飞, fourth once 邓丽 and 孙悟空 (…10, …11) are left out.
		search.setText("0000000");
		ShadowLooper.idleMainLooper();
		tapLetter(cnt, "G");
		AppHarness.waitFor(() -> list(cnt, R.id.cnt_list).getFirstVisiblePosition() == 3);
		search.setText("");
		assertEquals(NAMES.length, names(cnt).size());
	}

	@Test
	public void viewCallsANumberAndTogglesTheSecondaryNumber() {
		CntActivity cnt = openContacts();
		CntViewActivity view = openContact(cnt, "张三");
		ListView numbers = list(view, R.id.cnt_view_list);
		View row = numbers.getAdapter().getView(0, null, numbers);
		assertEquals("13900000000", ((TextView) row.findViewById(R.id.cnt_view_number)).getText().toString());
		clickRow(numbers, 0);
		// The click with the secondary number off starts a plain ACTION_CALL to the stored number.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000000", call.getDataString());

		// The switch turns the secondary number on; the row is rebuilt to read its new text.
		row.findViewById(R.id.cnt_view_onoff_set).performClick();
		row = numbers.getAdapter().getView(0, null, numbers);
		assertEquals("11839913900000000", ((TextView) row.findViewById(R.id.cnt_view_number)).getText().toString());
		clickRow(numbers, 0);
		// With the switch on, the call is checked on the gateway side by the command it receives.
		AppHarness.waitFor(() -> AppHarness.gateway.commands.contains("121501"));
		view.findViewById(R.id.cnt_view_back).performClick();
		returnTo(cnt, view);
		String contactId = view.getIntent().getStringExtra("Contactid");
		// The switch state is kept in preferences under the contact's id, so it outlives the view
		// screen.
		assertTrue(PrefUtil.getBoolean(view, contactId));
	}

	@Test
	public void addAContactWithAGroup() {
		CntActivity cnt = openContacts();
		cnt.findViewById(R.id.cnt_add).performClick();
		CntAddActivity add = AppHarness.next(cnt, CntAddActivity.class);
		((EditText) add.findViewById(R.id.cnt_add_name)).setText("周杰");
		((EditText) add.findViewById(R.id.cnt_add_number)).setText("13911112222");
		// Opens the group chooser, whose only item, at index 0, is 朋友.
		add.findViewById(R.id.cnt_add_layout).performClick();
		AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
		// Idles first so the dialog's list is drawn before an item is clicked.
		ShadowLooper.idleMainLooper();
		shadowOf(groups).clickOnItem(0);
		groups.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("朋友", ((TextView) add.findViewById(R.id.cnt_add_group_txt)).getText().toString());
		add.findViewById(R.id.cnt_add_ok).performClick();
		// returnTo waits for the add screen to finish before handing back its result.
		returnTo(cnt, add);
		assertEquals("添加完成！", ShadowToast.getTextOfLatestToast());
		// The new name must appear with no duplicated rows: twelve plus one.
		AppHarness.waitFor(() -> names(cnt).contains("周杰") && names(cnt).size() == NAMES.length + 1);
		// The data view joins display_name onto each data row, so the membership row is found by
		// the contact's name.
		try (Cursor c = resolver().query(ContactsContract.Data.CONTENT_URI, null,
				"display_name = ? and mimetype = ? and data1 = ?",
				new String[] { "周杰", "vnd.android.cursor.item/group_membership", "" + groupId }, null)) {
			assertEquals(1, c.getCount());
		}
	}

	@Test
	public void addRefusesAnEmptyNameOrNumber() {
		CntActivity cnt = openContacts();
		cnt.findViewById(R.id.cnt_add).performClick();
		CntAddActivity add = AppHarness.next(cnt, CntAddActivity.class);
		((EditText) add.findViewById(R.id.cnt_add_name)).setText("  ");
		((EditText) add.findViewById(R.id.cnt_add_number)).setText("13911112222");
		// A name of only spaces is refused like an empty one.
		add.findViewById(R.id.cnt_add_ok).performClick();
		assertEquals("请输入联系人名称", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.cnt_add_name)).setText("周杰");
		((EditText) add.findViewById(R.id.cnt_add_number)).setText("");
		add.findViewById(R.id.cnt_add_ok).performClick();
		assertEquals("请输入联系人号码", ShadowToast.getTextOfLatestToast());
		// After both refusals the screen is still open and the provider holds no such contact.
		ShadowLooper.idleMainLooper();
		assertFalse(add.isFinishing());
		assertEquals(0, rawContacts("周杰"));
	}

	@Test
	public void editAContactAndTheListShowsIt() {
		CntActivity cnt = openContacts();
		CntViewActivity view = openContact(cnt, "张三");
		view.findViewById(R.id.cnt_view_edit).performClick();
		CntEditActivity edit = AppHarness.next(view, CntEditActivity.class);
		((EditText) edit.findViewById(R.id.cnt_edit_name)).setText("张三丰");
		((EditText) edit.findViewById(R.id.cnt_edit_number)).setText("13900009999");
		edit.findViewById(R.id.cnt_edit_ok).performClick();
		// The edit screen returns to the view, which then returns to the list; returnTo does both
		// hand-offs.
		returnTo(view, edit);
		assertEquals("修改联系人成功！", ShadowToast.getTextOfLatestToast());
		view.findViewById(R.id.cnt_view_back).performClick();
		returnTo(cnt, view);
		AppHarness.waitFor(() -> names(cnt).contains("张三丰") && !names(cnt).contains("张三"));
		assertEquals(0, rawContacts("张三"));
		assertEquals("13900009999", numberOf("张三丰"));
	}

	@Test
	public void deleteAContactAfterTheConfirmDialog() {
		CntActivity cnt = openContacts();
		ListView contacts = list(cnt, R.id.cnt_list);
		int position = names(cnt).indexOf("王五");
		// The listener is called directly with no row view; the position alone picks the contact.
		contacts.getOnItemLongClickListener().onItemLongClick(contacts, null, position, position);
		// Item 0 of the long-press menu leads to a confirm dialog whose positive button deletes.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.waitFor(() -> !names(cnt).contains("王五") && names(cnt).size() == NAMES.length - 1);
		assertEquals(0, rawContacts("王五"));
	}

	@Test
	public void aGroupViewListsItsMembers() {
		CntActivity cnt = openContacts();
		cnt.findViewById(R.id.cnt_title_click).performClick();
		ListView groups = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.prop_list);
		// Row 1 of the title popup is 朋友; row 0 is the all-contacts entry.
		groups.getAdapter().getView(1, null, groups).findViewById(R.id.prop_layout).performClick();
		AppHarness.waitFor(() -> names(cnt).equals(Arrays.asList("邓丽", "高飞", "黄河", "李四", "刘洋", "孙悟空", "王五", "张三", "赵六")));
		assertEquals("朋友", ((TextView) cnt.findViewById(R.id.cnt_title_txt)).getText().toString());
		// The letter bar indexes the group's own list.
		tapLetter(cnt, "L");
		// 李四 is the fourth row of the group's list, so L lands on position 3.
		AppHarness.waitFor(() -> list(cnt, R.id.cnt_list).getFirstVisiblePosition() == 3);
	}

	@Test
	@Config(qualifiers = "en-rUS")
	public void withoutAPinyinSortKeyTheLetterComesFromTheName() {
		CntActivity cnt = openContacts();
		ListView contacts = list(cnt, R.id.cnt_list);
		View row = contacts.getAdapter().getView(names(cnt).indexOf("张三"), null, contacts);
		// Under en-rUS there is no pinyin sort key, so the badge shows the name's first character,
		// not a Latin letter.
		assertEquals("张", ((TextView) row.findViewById(R.id.cnt_img)).getText().toString());
		tapLetter(cnt, "Z");
		// Either Z contact at the top passes, since their order under this locale is not pinned.
		AppHarness.waitFor(() -> Arrays.asList("张三", "赵六").contains(names(cnt).get(contacts.getFirstVisiblePosition())));
	}
}
