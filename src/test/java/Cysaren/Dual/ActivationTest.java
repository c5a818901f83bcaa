/*
 * Robolectric tests that drive the real activities through taps and Robolectric's SmsManager
 * shadow, against the AppHarness gateway. They then check stored preferences, toasts, dialogs and
 * started activities. Each test starts from AppHarness.setUp, and most first script the gateway,
 * with a received registration SMS or a published update, before launching. Asynchronous work is
 * awaited by AppHarness.waitFor polling a condition, except where a test must show that nothing
 * more happens.
 */
package Cysaren.Dual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.ref.WeakReference;

import Cysaren.Dual.Activity.BootActivity;
import Cysaren.Dual.Activity.MainActivity;
import Cysaren.Dual.Activity.R;
import Cysaren.Dual.Activity.RegisterActivity;
import Cysaren.Dual.Activity.UpdateActivity;
import Cysaren.Dual.Activity.ValidateActivity;
import Cysaren.Dual.Util.PrefUtil;
import Cysaren.Dual.stubs.GatewayServer;
import Ly.Std.StdBase;
import Ly.Std.StdUpdate;
import Ly.Std.StdUpgrade;

/** Activation, registration and update, from the app's start against the gateway and update stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
	/**
	 * One phone number shared by the tests; the gateway knows it only in tests that first call
	 * receiveSms with it.
	 */
	private static final String NUMBER = "13800000001";
	private static final String UPDATE_URL = "http://update.example:" + GatewayServer.UPDATE_PORT + "/dual/client/update/";
	/**
	 * Robolectric's application context, used to read back the preferences the app wrote.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
	}

	/**
	 * Launches the app, types the number and taps the validate layout, the path
	 * ValidateActivityClickListener handles. The cast expects the launch to land on
	 * ValidateActivity, as it does while no activation is stored.
	 */
	private static ValidateActivity submit(String number) {
		ValidateActivity validate = (ValidateActivity) AppHarness.launch();
		((EditText) validate.findViewById(R.id.input_number)).setText(number);
		validate.findViewById(R.id.volidate_setlayout).performClick();
		return validate;
	}

	private static TextSmsParams sentSms() {
		// The SMS goes out asynchronously after the click, so this polls the shadow until a
		// message is recorded and then returns the last one.
		AppHarness.waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	private static AlertDialog shownDialog() {
		AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void activationStoresTheAccountAndOpensMain() throws Exception {
		// Tells the gateway that NUMBER already sent "ZC", the same text the registration test
		// expects, so the activation finds a registered account.
		AppHarness.gateway.receiveSms(NUMBER, GatewayServer.CALL_OUT, "ZC");
		ValidateActivity validate = submit(NUMBER);
		TextSmsParams sms = sentSms();
		assertEquals(GatewayServer.CALL_OUT + "01", sms.getDestinationAddress());
		// The phone network carries the validation SMS to the gateway and reports it sent.
		AppHarness.gateway.receiveSms(NUMBER, sms.getDestinationAddress(), sms.getText());
		// Firing the sent intent with RESULT_OK reports a successful send, which lets the activity
		// move on to MainActivity.
		sms.getSentIntent().send(Activity.RESULT_OK);

		AppHarness.next(validate, MainActivity.class);
		assertEquals(1, PrefUtil.getInt(context, "OauSuc"));
		assertEquals(NUMBER, PrefUtil.getString(context, "telno"));
		assertEquals(GatewayServer.CALL_OUT, PrefUtil.getString(context, "dual_access_no"));
		assertEquals(AppHarness.gateway.account(NUMBER).vid, PrefUtil.getString(context, "viddual"));
		// A second launch now opens MainActivity directly, which shows the activation persists
		// between launches.
		assertEquals(MainActivity.class, AppHarness.launch().getClass());
		// The fresh install's clearPrefs left the gateway setting on the stand-in, never the app's fixed address.
		assertTrue(AppHarness.hosts.contains("app.dual.example"));
		assertFalse(AppHarness.hosts.contains("203.0.113.10"));
	}

	@Test
	public void emptyNumberIsRefused() {
		// With an empty number the listener only shows a toast and starts no update check.
		submit("");
		assertEquals("请输入您的电话号码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unregisteredNumberIsToldToRegister() {
		ValidateActivity validate = submit(NUMBER);
		// No receiveSms was scripted, so the gateway does not know NUMBER; the test expects a
		// toast asking to register first and the validate layout enabled again.
		AppHarness.waitFor(() -> "请先注册".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(validate.findViewById(R.id.volidate_setlayout).isEnabled());
	}

	@Test
	public void failedValidationSmsReenablesInput() throws Exception {
		AppHarness.gateway.receiveSms(NUMBER, GatewayServer.CALL_OUT, "ZC");
		ValidateActivity validate = submit(NUMBER);
		// A generic failure code in place of RESULT_OK; the input disabled by the tap must be
		// usable again afterwards.
		sentSms().getSentIntent().send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		AppHarness.waitFor(() -> "发送短信失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(validate.findViewById(R.id.volidate_setlayout).isEnabled());
	}

	@Test
	public void experienceOpensMainWithoutActivation() {
		Activity validate = AppHarness.launch();
		// The experience button opens MainActivity with the Experience extra "true" while OauSuc
		// stays 0, so nothing is activated.
		validate.findViewById(R.id.experience_btn).performClick();
		MainActivity main = AppHarness.next(validate, MainActivity.class);
		assertEquals("true", main.getIntent().getStringExtra("Experience"));
		assertEquals(0, PrefUtil.getInt(context, "OauSuc"));
	}

	@Test
	public void registrationSendsTheRequestToTheTypedGateway() throws Exception {
		Activity validate = AppHarness.launch();
		validate.findViewById(R.id.register_btn).performClick();
		RegisterActivity register = AppHarness.next(validate, RegisterActivity.class);
		((EditText) register.findViewById(R.id.register_number)).setText(GatewayServer.CALL_OUT);
		register.findViewById(R.id.register_setlayout).performClick();
		TextSmsParams sms = sentSms();
		assertEquals(GatewayServer.CALL_OUT, sms.getDestinationAddress());
		assertEquals("ZC", sms.getText());
		sms.getSentIntent().send(Activity.RESULT_OK);
		// After a successful send the register button stays disabled and the delivered text shows
		// the registration prompt.
		AppHarness.waitFor(() -> !register.findViewById(R.id.register_setlayout).isEnabled());
		assertTrue(((TextView) register.findViewById(R.id.register_delivered_txt)).getText().toString()
				.startsWith("注册提示"));
	}

	@Test
	public void bootOffersTheUpdateDownloadsItAndHandsItToTheInstaller() throws Exception {
		// Publishes an update with a 4-byte payload; the last assertion checks that the downloaded
		// file has exactly those 4 bytes.
		AppHarness.gateway.publishUpdate(2, 99, "9.9", "修复若干问题", new byte[] { 1, 2, 3, 4 });
		BootActivity boot = AppHarness.boot();
		// Accepts the dialog shown at boot, then expects UpdateActivity to show the published
		// notes before Update is tapped.
		shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		UpdateActivity update = AppHarness.next(boot, UpdateActivity.class);
		TextView notes = update.findViewById(R.id.tvContent);
		AppHarness.waitFor(() -> notes.getText().toString().equals("修复若干问题"));
		update.findViewById(R.id.bUpdate).performClick();
		Intent[] install = new Intent[1];
		// Polls for the started activity and stores it in a one-element array, because a lambda
		// cannot assign a local variable.
		AppHarness.waitFor(() -> (install[0] = shadowOf(update).getNextStartedActivity()) != null);
		// The installer intent must be ACTION_VIEW with the package-archive MIME type, pointing at
		// the downloaded file.
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(4, new File(install[0].getData().getPath()).length());
	}

	@Test
	public void aForcedUpdateOpensAtBootAndCannotBeCancelled() {
		// Unlike the previous test, publishUpdate gets 1 as its first argument here, and the test
		// expects UpdateActivity with no dialog and with cancel disabled.
		AppHarness.gateway.publishUpdate(1, 99, "9.9", "必须更新", new byte[] { 1 });
		UpdateActivity update = AppHarness.next(AppHarness.boot(), UpdateActivity.class);
		TextView notes = update.findViewById(R.id.tvContent);
		AppHarness.waitFor(() -> notes.getText().toString().equals("必须更新"));
		assertTrue(update.findViewById(R.id.bUpdate).isEnabled());
		assertFalse(update.findViewById(R.id.bCancel).isEnabled());
	}

	@Test
	public void anAutomaticCheckMarksTheCurrentHour() {
		// Writes the update address and the access number into "Ly.Std", the file StdBase reads by
		// default, before checkAuto runs.
		context.getSharedPreferences("Ly.Std", 0).edit().putString("Update", UPDATE_URL)
				.putString("AcnCallOut", GatewayServer.CALL_OUT).commit();
		StdUpdate.checkAuto(context, UpdateActivity.class, "dual", "Ly.Std");
		AppHarness.waitFor(() -> StdBase.getCfgInt(context, "LastUpCheck", 0) != 0);
		// LastUpCheck must equal StdBase.getDateHH read as an int, so the check is stamped with
		// the hour in which it ran.
		assertEquals(Integer.parseInt(StdBase.getDateHH()), StdBase.getCfgInt(context, "LastUpCheck", 0));
	}

	@Test
	public void aDroppedUpgraderStopsChecking() throws Exception {
		int[] passes = new int[1];
		// Counts onBegin events posted to the main looper; each counted event is one pass of the
		// upgrader's check.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.getData().getInt("Event") == StdUpgrade.UpgradeEvent.onBegin)
					passes[0]++;
			}
		};
		StdUpgrade upgrade = new StdUpgrade(context, handler, "dual", UPDATE_URL);
		upgrade.setInterval(1, 2);
		upgrade.start();
		AppHarness.waitFor(() -> passes[0] > 0);
		// Only this weak reference remains afterwards, so the loop below can tell when the
		// upgrader has been collected.
		WeakReference<StdUpgrade> dropped = new WeakReference<>(upgrade);
		upgrade = null;
		AppHarness.waitFor(() -> {
			// System.gc is only a request, so it is repeated inside waitFor until the reference
			// clears.
			System.gc();
			return dropped.get() == null;
		});
		int seen = passes[0];
		// Waits 1.5 s and drains the main looper; the count must not grow, so no pass runs once
		// the upgrader is unreachable.
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		assertEquals(seen, passes[0]);
	}

	@Test
	public void validateChecksForAnUpdateBeforeActivating() {
		Activity validate = AppHarness.launch();
		// Published after launch, so the check started by the validate tap is the one that finds
		// the update.
		AppHarness.gateway.publishUpdate(3, 99, "9.9", "普通更新", new byte[] { 1 });
		((EditText) validate.findViewById(R.id.input_number)).setText(NUMBER);
		validate.findViewById(R.id.volidate_setlayout).performClick();
		shownDialog();
		// An empty command list shows that nothing from the activation step reached the gateway;
		// ValidateVersionCheckTask calls startVerifyTask only when no update is due.
		assertTrue(AppHarness.gateway.commands.isEmpty());
	}

	@Test
	public void networkComingBackChecksForAnUpdate() {
		Activity validate = AppHarness.launch();
		AppHarness.gateway.publishUpdate(2, 99, "9.9", "网络恢复", new byte[] { 1 });
		// No dialog exists before the broadcast, so the one awaited after it must come from the
		// connectivity change.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		validate.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(shownDialog().isShowing());
	}
}
