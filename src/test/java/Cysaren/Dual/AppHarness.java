/*
 * Brings the app up under Robolectric as a launcher tap would, and gives tests a running
 * GatewayServer, a record of the hosts the app connects to, and an activated account. setUp must
 * run before each test. It resets the gateway, the contact cache, the SMS records and the host
 * list, and pins the gateway preference to GatewayServer.URL. launch, boot and next then start
 * BootActivity and follow each activity the app starts. waitFor drives the main looper, its clock
 * and background threads until a condition holds.
 */
package Cysaren.Dual;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.SmsManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import Cysaren.Dual.Activity.BootActivity;
import Cysaren.Dual.Util.ContactManager;
import Cysaren.Dual.Util.PrefUtil;
import Cysaren.Dual.stubs.GatewayServer;
import Cysaren.Dual.stubs.Hosts;
import Cysaren.Dual.stubs.PhoneSmsManager;

/** Starts the app as Android would, against the stand-ins, for the start and the tests. */
public final class AppHarness {
	public static GatewayServer gateway;
	/** The host of each connection the app opened, in order. */
	public static final List<String> hosts = new CopyOnWriteArrayList<>();

	private static final String GATEWAY_KEY = "preference_wct_url";
	/**
	 * Any write of another value, and any removal (getString then returns null), is overwritten
	 * with GatewayServer.URL. The commit inside fires this listener once more, but the value then
	 * matches, so it stops there. The listener sits in a static field because SharedPreferences
	 * keeps listeners only weakly.
	 */
	private static final SharedPreferences.OnSharedPreferenceChangeListener GATEWAY_SETTING = (prefs, key) -> {
		if (GATEWAY_KEY.equals(key) && !GatewayServer.URL.equals(prefs.getString(key, null))) {
			prefs.edit().putString(key, GatewayServer.URL).commit();
		}
	};
	/**
	 * As the JVM default, this selector is asked before each URL connection; it records the host
	 * and answers NO_PROXY, so the connection goes direct. hosts is copy-on-write because
	 * connections may open on background threads while a test reads it.
	 */
	private static final ProxySelector HOST_RECORDER = new ProxySelector() {
		@Override
		public List<Proxy> select(URI uri) {
			hosts.add(uri.getHost());
			return Collections.singletonList(Proxy.NO_PROXY);
		}

		@Override
		public void connectFailed(URI uri, SocketAddress address, IOException e) {
		}
	};

	private AppHarness() {
	}

	/** Starts the stand-ins (the gateway and update server, the providers) with empty state. */
	public static void setUp() throws Exception {
		if (gateway == null || !gateway.isLive()) {
			gateway = GatewayServer.start();
		}
		gateway.reset();
		Hosts.install();
		// A fresh process: the app's contact cache starts empty.
		ReflectionHelpers.setStaticField(ContactManager.class, "instance", null);
		// The phone's SMS manager outlives a test: forget what an earlier one sent.
		Shadows.shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		PhoneSmsManager.sent.clear();
		// BaseApplication wrote its fixed gateway address at start: point the setting at the stand-in, now and
		// whenever the app changes or removes it (clearPrefs on a fresh install or a logout).
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Cysaren.Dual", 0);
		// Registered before the write below so later changes by the app are caught; registering
		// the same listener in a later test does not add a second one.
		prefs.registerOnSharedPreferenceChangeListener(GATEWAY_SETTING);
		// The listener fires only on changes, so the value is set directly once here.
		prefs.edit().putString(GATEWAY_KEY, GatewayServer.URL).commit();
		hosts.clear();
		// hosts is emptied before the selector is installed, so it holds only this test's
		// connections.
		ProxySelector.setDefault(HOST_RECORDER);
	}

	/** Stores an account activated the way the app's verify step does, and makes the gateway know it. */
	public static void activate(String number) {
		Context context = RuntimeEnvironment.getApplication();
		GatewayServer.Account account = gateway.account(number);
		account.registered = true;
		account.verified = true;
		// The gateway account and the stored preferences get the same uuid and vid, so what the
		// app sends from its preferences matches the gateway's record.
		account.uuid = "0123456789abcdef0123456789abcdef";
		account.vid = "17000009999";
		PrefUtil.putString(context, "telno", number);
		PrefUtil.putString(context, "regtime", "20261201120000");
		PrefUtil.putString(context, "viddual", account.vid);
		PrefUtil.putString(context, "usertype", "1");
		PrefUtil.putString(context, "UuId", account.uuid);
		for (String key : new String[] { "dual_access_no", "dual_call_in", "dual_msg_out", "dual_msg_in",
				"dual_vid_out", "dual_vid_in" }) {
			PrefUtil.putString(context, key, GatewayServer.CALL_OUT);
		}
		PrefUtil.putString(context, "dual_area_name", GatewayServer.AREA_NAME);
		PrefUtil.putString(context, "dual_area_code", GatewayServer.AREA_CODE);
		PrefUtil.putInt(context, "OauSuc", 1);
	}

	/** Launches BootActivity from the launcher and returns the screen it routes to. */
	public static Activity launch() {
		// Accepts any activity; callers cast the result to the screen they expect.
		return next(boot(), Activity.class);
	}

	/** Starts BootActivity from the launcher, as Android would. */
	public static BootActivity boot() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(BootActivity.class, intent).setup().get();
	}

	/** The next activity the app started (after `from` acted), created and resumed. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		// A one-element array because the lambda cannot assign a local. getNextStartedActivity
		// removes the intent it returns, so each call follows a newer start.
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		try {
			// The started intent must name an explicit component for its class to be loaded here.
			Class<?> target = Class.forName(started[0].getComponent().getClassName());
			assertEquals(true, cls.isAssignableFrom(target));
			return cls.cast(Robolectric.buildActivity(target.asSubclass(Activity.class), started[0]).setup().get());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper, background tasks and timers until the condition holds (30 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		// A 30 s wall-clock limit; the condition is tested first, so one that already holds
		// returns at once.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Runs what is due, then advances the looper clock by 100 ms so delayed posts and
			// timers fire; the short real sleep lets background threads post back.
			ShadowLooper.idleMainLooper();
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
