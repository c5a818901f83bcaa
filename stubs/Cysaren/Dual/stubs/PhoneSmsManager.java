package Cysaren.Dual.stubs;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in for the phone's SmsManager where Robolectric's falls short: a shadow extending ShadowSmsManager whose
 * divideMessage splits a long text as a phone does (Robolectric's throws under SDK 35), and which keeps every text
 * message sent, not only the last. Text wholly in the GSM 7-bit alphabet fits 160 septets in one message and 153 a
 * part (extension characters take two); any other text, such as Chinese, fits 70 characters and 67 a part.
 * Registered in robolectric.properties.
 */
@Implements(SmsManager.class)
public class PhoneSmsManager extends ShadowSmsManager {
	private static final String GSM_7BIT = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?"
			+ "¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
	private static final String GSM_EXTENSION = "\f^{}\\[~]|€";

	/** Every text message sent, in order; AppHarness empties it for each run. */
	public static final List<TextSmsParams> sent = new ArrayList<>();

	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		// A null text throws NullPointerException here, where SmsManager throws
		// IllegalArgumentException.
		boolean sevenBit = true;
		int septets = 0;
		for (char c : text.toCharArray()) {
			sevenBit &= GSM_7BIT.indexOf(c) >= 0 || GSM_EXTENSION.indexOf(c) >= 0;
			septets += GSM_EXTENSION.indexOf(c) >= 0 ? 2 : 1;
		}
		ArrayList<String> parts = new ArrayList<>();
		if (sevenBit ? septets <= 160 : text.length() <= 70) {
			parts.add(text);
			return parts;
		}
		int limit = sevenBit ? 153 : 67;
		int start = 0;
		int used = 0;
		// Parts are cut at any char, so a surrogate pair, such as an emoji, can be split across
		// parts, which Android's splitting avoids.
		for (int i = 0; i < text.length(); i++) {
			int size = sevenBit && GSM_EXTENSION.indexOf(text.charAt(i)) >= 0 ? 2 : 1;
			if (used + size > limit) {
				parts.add(text.substring(start, i));
				start = i;
				used = 0;
			}
			used += size;
		}
		parts.add(text.substring(start));
		return parts;
	}

	@Override
	@Implementation
	protected void sendTextMessage(String destination, String scAddress, String text, PendingIntent sentIntent,
			PendingIntent deliveryIntent) {
		super.sendTextMessage(destination, scAddress, text, sentIntent, deliveryIntent);
		sent.add(getLastSentTextMessageParams());
	}
}
