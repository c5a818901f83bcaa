package Cysaren.Dual.stubs;

import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.phone.telephony.aidl.TelephonyInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in for the device's call control, which this machine lacks: a Robolectric shadow of TelephonyManager
 * whose hidden getITelephony() (the one CallInView/CallOutView call by reflection) answers with a phone binder
 * that is also a com.phone.telephony.aidl.TelephonyInterface and records each answerCall/endCall it is given.
 * Used with @Config(shadows = CallControl.class).
 */
@Implements(TelephonyManager.class)
public class CallControl extends ShadowTelephonyManager {
	/** The call-control operations received, in order. */
	public static final List<String> calls = new ArrayList<>();

	@Implementation
	protected static ITelephony getITelephony() {
		// Unlike the real phone binder, every method here does nothing and returns null; only
		// TelephonyInterface methods are recorded, by name, in calls.
		return (ITelephony) Proxy.newProxyInstance(CallControl.class.getClassLoader(),
				new Class<?>[] { ITelephony.class, TelephonyInterface.class }, (proxy, method, args) -> {
					if (method.getDeclaringClass() == TelephonyInterface.class) {
						calls.add(method.getName());
					}
					return null;
				});
	}
}
