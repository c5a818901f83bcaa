/*
 * Checks that a launch with no stored account lands on ValidateActivity with its number input,
 * settings layout and both buttons shown.
 */
package Cysaren.Dual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import Cysaren.Dual.Activity.R;
import Cysaren.Dual.Activity.ValidateActivity;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
	}

	@Test
	public void startWithoutActivationOpensTheValidateScreen() {
		// setUp stored no account, so BootActivity must route to validation.
		Activity screen = AppHarness.launch();
		assertEquals(ValidateActivity.class, screen.getClass());
		for (int id : new int[] { R.id.input_number, R.id.volidate_setlayout, R.id.experience_btn, R.id.register_btn }) {
			assertTrue(screen.findViewById(id).getVisibility() == View.VISIBLE);
		}
	}
}
