package Cysaren.Dual;

import static org.junit.Assert.assertEquals;

import android.app.ActivityGroup;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import Cysaren.Dual.Activity.CntActivity;
import Cysaren.Dual.Activity.R;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
	private ContentResolver resolver;
	private long zhang, li, wang, friends, family;

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
		AppHarness.activate("13800000000");
		java.lang.reflect.Field f = Cysaren.Dual.Util.ContactManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		zhang = contact("Zhang", "13800000001");
		li = contact("Li", "13900000002");
		wang = contact("Wang", "13700000003");
		friends = group("Friends", zhang, li);
		family = group("Family", wang);
	}

	private long contact(String name, String number) {
		long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		insert(raw, "vnd.android.cursor.item/name", name);
		insert(raw, "vnd.android.cursor.item/phone_v2", number);
		return raw;
	}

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
		v.put("data2", "2");
		resolver.insert(ContactsContract.Data.CONTENT_URI, v);
	}

	private static CntActivity openContacts() {
		ActivityGroup main = (ActivityGroup) AppHarness.launch();
		main.findViewById(R.id.main_cnt_layout).performClick();
		if (!(main.getLocalActivityManager().getCurrentActivity() instanceof CntActivity)) { System.err.println("DEVFALLBACK " + main.getLocalActivityManager().getCurrentActivity()); ((android.app.TabActivity) main).getTabHost().setCurrentTab(1); }
		CntActivity cnt = (CntActivity) main.getLocalActivityManager().getCurrentActivity();
		ListView list = cnt.findViewById(R.id.cnt_list);
		AppHarness.waitFor(() -> list.getAdapter().getCount() > 0);
		return cnt;
	}

	private static List<String> rows(ListView list, int textId) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return out;
	}

	/** Opens the title popup and taps the row with this group name. */
	private static void pickGroup(CntActivity cnt, String name) {
		cnt.findViewById(R.id.cnt_title_click).performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = popup.getContentView().findViewById(R.id.prop_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.prop_list_name)).getText().toString().equals(name)) {
				row.findViewById(R.id.prop_layout).performClick();
			}
		}
	}

	@Test
	public void filterContactsByGroup() {
		CntActivity cnt = openContacts();
		ListView list = cnt.findViewById(R.id.cnt_list);
		AppHarness.waitFor(() -> list.getAdapter().getCount() == 3);
		pickGroup(cnt, "Friends");
		AppHarness.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("[Li, Zhang]", rows(list, R.id.cnt_name).toString());
		assertEquals("Friends", ((TextView) cnt.findViewById(R.id.cnt_title_txt)).getText().toString());
		pickGroup(cnt, "联系人");
		AppHarness.waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("联系人", ((TextView) cnt.findViewById(R.id.cnt_title_txt)).getText().toString());
	}
}
