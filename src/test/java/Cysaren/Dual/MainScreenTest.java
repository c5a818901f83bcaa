package Cysaren.Dual;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.TabActivity;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;

import Cysaren.Dual.Activity.MainActivity;
import Cysaren.Dual.Activity.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { MainScreenTest.RealTabActivity.class, MainScreenTest.RealTabHost.class, MainScreenTest.RealTabSpec.class })
public class MainScreenTest {
	@Implements(TabActivity.class)
	public static class RealTabActivity extends org.robolectric.shadows.ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
		AppHarness.activate("13800000000");
		Object at = org.robolectric.RuntimeEnvironment.getActivityThread();
		java.lang.reflect.Field f = android.app.ActivityThread.class.getDeclaredField("mSystemContext");
		f.setAccessible(true);
		f.set(at, org.robolectric.RuntimeEnvironment.getApplication().getBaseContext());
	}

	@Test
	public void smoke() {
		MainActivity m = (MainActivity) AppHarness.launch();
		System.out.println("CUR " + m.getLocalActivityManager().getCurrentActivity());
		m.findViewById(R.id.main_cnt_layout).performClick();
		System.out.println("CUR2 " + m.getLocalActivityManager().getCurrentActivity());
	}
}
