/*
 * Tests for the call overlays and the crash mail, with the app started and activated as in normal
 * use. Each call test sends the phone's own broadcast, lets the app's receiver start CallService,
 * runs that service by hand through Robolectric and takes the last view it added to the window
 * manager as the overlay. The buttons on the overlay are found by tag and checked against what the
 * CallControl shadow records and whether CallService is stopped. The mail test runs a local SMTPS
 * server with GreenMail, makes the default SSL context accept its certificate, throws from the
 * main looper and then checks the mail it receives and that the process is killed.
 */
package Cysaren.Dual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.icegreen.greenmail.util.DummyTrustManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import Cysaren.Dual.Activity.CallService;
import Cysaren.Dual.Activity.R;
import Cysaren.Dual.Ext.CallInView;
import Cysaren.Dual.Ext.CallOutView;
import Cysaren.Dual.stubs.CallControl;

/** Issue 9: the call overlays driven by the phone's call broadcasts, and the crash report mail. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which takes GreenMail's SMTPS server socket setup
public class OverlayCrashTest {
	/**
	 * The caller number put into every phone-state broadcast and expected on the overlays.
	 */
	private static final String CALLER = "13912345678";
	private Application app;

	@Before
	public void setUp() throws Exception {
		AppHarness.setUp();
		AppHarness.activate("13800000000");
		AppHarness.launch();
		app = RuntimeEnvironment.getApplication();
		// CallControl.calls is static and so survives from test to test; clearing it lets each
		// test assert the exact sequence of calls.
		CallControl.calls.clear();
	}

	@Test
	public void ringingCallShowsTheCallerUntilIdle() {
		View view = call(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
		assertTrue(view instanceof CallInView);
		// The incoming overlay shows the raw number, since no contact is stored for it.
		assertEquals(CALLER, ((TextView) view.findViewById(R.id.callin_name)).getText().toString());
		app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
		// The idle state must stop CallService, which removes the overlay.
		ShadowLooper.idleMainLooper();
		assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void placedCallShowsTheNumberAndItsLabel() {
		View view = call(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, CALLER));
		assertTrue(view instanceof CallOutView);
		assertEquals(CALLER, ((TextView) view.findViewById(R.id.callout_name)).getText().toString());
		// Trimmed before comparing, because the label carries surrounding spaces.
		assertEquals("正在呼叫主号", ((TextView) view.findViewById(R.id.callout_type)).getText().toString().trim());
	}

	@Test
	@Config(shadows = CallControl.class)
	public void answerAndHangUpGoThroughTheTelephonyInterface() {
		View view = call(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
		view.findViewWithTag("yescall").performClick();
		// Answering records answerCall and leaves the service running, as the call continues.
		assertEquals(Arrays.asList("answerCall"), CallControl.calls);
		assertNull(shadowOf(app).getNextStoppedService());
		view.findViewWithTag("cancelcall").performClick();
		// Hanging up records endCall and then stops CallService.
		assertEquals(Arrays.asList("answerCall", "endCall"), CallControl.calls);
		assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void hangUpWithoutCallControlKeepsTheOverlay() {
		// without the CallControl stand-in, getITelephony gives null, as on a device without a phone service
		View view = call(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, CALLER));
		// The hang-up that fails leaves CallService running, so the overlay stays.
		view.findViewWithTag("cancelcall").performClick();
		assertNull(shadowOf(app).getNextStoppedService());
	}

	@Test
	public void uncaughtExceptionOnTheMainThreadIsMailed() throws Exception {
		// The code's own SMTP host (smtp.exmail.qq.com -> 127.0.0.1 by stubs/hosts) and port, SSL.
		GreenMail mail = new GreenMail(new ServerSetup(465, "smtp.exmail.qq.com", ServerSetup.PROTOCOL_SMTPS));
		mail.setUser("crash.reports@mail.example", "crash.reports@mail.example", "YOUR_MAIL_PASSWORD");
		mail.start();
		// The code takes the JVM's default SSL socket factory: let it trust GreenMail's self-signed certificate.
		SSLContext saved = SSLContext.getDefault();
		SSLContext trusting = SSLContext.getInstance("TLS");
		// DummyTrustManager accepts any certificate chain, including GreenMail's self-signed one.
		trusting.init(null, new TrustManager[] { new DummyTrustManager() }, null);
		SSLContext.setDefault(trusting);
		try {
			// Posting to the main looper makes the exception rise from the looper, as an uncaught
			// main-thread crash would.
			new Handler(Looper.getMainLooper()).post(() -> {
				throw new IllegalStateException("boom");
			});
			try {
				ShadowLooper.idleMainLooper();
			} catch (IllegalStateException e) {
				// What Android's runtime does with an exception the main looper throws.
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
			}
			assertTrue(mail.waitForIncomingEmail(10000, 1));
			MimeMessage message = mail.getReceivedMessages()[0];
			// The subject ends with the exception message.
			assertEquals("副号码 1.0   boom", message.getSubject());
			String body = ((String) message.getContent()).replace("\r\n", "\n");
			// The body opens with the main and secondary numbers, followed by the stack trace,
			// whose top frame is this test's lambda.
			assertTrue(body.startsWith("主号：13800000000\n副号：17000009999\n"));
			assertTrue(body.contains("java.lang.IllegalStateException: boom\n\tat " + getClass().getName()));
			// After mailing, the handler kills the app's own process.
			AppHarness.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
		} finally {
			SSLContext.setDefault(saved);
			mail.stop();
		}
	}

	private static Intent phoneState(String state) {
		// Carries both the call state and the incoming number, as the system's phone-state
		// broadcast does.
		return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, CALLER);
	}

	/** Sends the phone's broadcast, runs the CallService it starts as Android would, and returns its overlay. */
	private View call(Intent broadcast) {
		app.sendBroadcast(broadcast);
		// Idling the main looper delivers the broadcast, whose receiver then asks to start
		// CallService.
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(CallService.class.getName(), started.getComponent().getClassName());
		// startCommand(0, 1) passes no flags and start id 1, as for a first start.
		CallService service = Robolectric.buildService(CallService.class, started).create().startCommand(0, 1).get();
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE)))
				.getViews();
		// The newest view added is the overlay; if the service added none, get(-1) throws and the
		// test fails.
		return views.get(views.size() - 1);
	}
}
