package Cysaren.Dual;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import Cysaren.Dual.Activity.CntActivity;
import Cysaren.Dual.Activity.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = ContactsTest.SandboxPm.class)
public class ContactsTest {
	@org.robolectric.annotation.Implements(value = android.app.ApplicationPackageManager.class, isInAndroidSdk = false)
	public static class SandboxPm extends org.robolectric.shadows.ShadowApplicationPackageManager {
		@org.robolectric.annotation.Implementation
		protected String getSdkSandboxPackageName() {
			return "com.android.sdksandbox";
		}
	}

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
		AppHarness.activate("13800000000");
		java.lang.reflect.Field f = Cysaren.Dual.Util.ContactManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		addContact("张三", "13800000001");
		addContact("李四", "13900000002");
		addContact("Alice", "13700000003");
	}

	static long addContact(String name, String number) {
		ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
		long raw = ContentUris.parseId(r.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues v = new ContentValues();
		v.put("raw_contact_id", raw);
		v.put("mimetype", "vnd.android.cursor.item/name");
		v.put("data1", name);
		r.insert(ContactsContract.Data.CONTENT_URI, v);
		v.clear();
		v.put("raw_contact_id", raw);
		v.put("mimetype", "vnd.android.cursor.item/phone_v2");
		v.put("data1", number);
		v.put("data2", 2);
		r.insert(ContactsContract.Data.CONTENT_URI, v);
		return raw;
	}

	static ActivityGroup main;

	static CntActivity openContacts() {
		Object at = org.robolectric.RuntimeEnvironment.getActivityThread();
		org.robolectric.util.ReflectionHelpers.setField(at, "mSystemContext", RuntimeEnvironment.getApplication().getBaseContext());
		main = (ActivityGroup) AppHarness.launch();
		main.findViewById(R.id.main_cnt_layout).performClick();
		System.err.println("DBG sysctx=" + org.robolectric.util.ReflectionHelpers.getField(at, "mSystemContext"));
		try { System.err.println("DBG y=" + main.getLocalActivityManager().startActivity("y", new android.content.Intent(main, CntActivity.class))); } catch (Throwable t) { t.printStackTrace(); }
		System.err.println("DBG current=" + main.getLocalActivityManager().getCurrentActivity() + " tab=" + ((android.app.TabActivity) main).getTabHost().getCurrentTab()+ " rec=" + main.getLocalActivityManager().getActivity("record")+ " cnt=" + main.getLocalActivityManager().getActivity("cnt"));
		CntActivity cnt = (CntActivity) main.getLocalActivityManager().getCurrentActivity();
		ListView list = cnt.findViewById(R.id.cnt_list);
		AppHarness.waitFor(() -> list.getAdapter().getCount() > 0);
		return cnt;
	}

	static List<String> names(CntActivity cnt) {
		ListView list = cnt.findViewById(R.id.cnt_list);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.cnt_name)).getText().toString());
		}
		return out;
	}

	@Test
	public void list() throws Exception {
		CntActivity cnt = openContacts();
		AppHarness.waitFor(() -> true);
		Start.save(main, new File("/tmp/dual/contacts/list.png"));
		assertEquals("[Alice, 李四, 张三]", names(cnt).toString());
	}
}
