/*
 * Builds a fresh DES cipher from one fixed key on each call, so decrypt turns any text from
 * encrypt back into the same string. Input that is not such text makes decrypt throw.
 */
package Cysaren.Dual.Util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The gateway protocol's cipher: DES (ECB, PKCS5 padding) of the UTF-8 JSON, carried as Base64 text.
 */
public final class DesCipher {
	private static final String KEY = "Dual1271";

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec takes the first 8 bytes of the key and throws if fewer are given.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(KEY.getBytes("UTF-8"))));
		return cipher;
	}

	public static String encrypt(String json) throws Exception {
		// NO_WRAP keeps the Base64 on one line, without the line breaks that DEFAULT inserts.
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(json.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String text) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
	}
}
