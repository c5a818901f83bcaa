/*
 * Opens a new connection per call, sends the body as UTF-8 text and reads the reply only on HTTP
 * 200. The connection is disconnected in finally on every path.
 */
package Cysaren.Dual.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Synchronous POST of an encrypted request to the gateway; "" on any failure. */
public final class GatewayClient {
	/**
	 * In milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	public static String post(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// A non-200 status returns "" without reading the body, so callers see it the same way
			// as a network failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			// Copies 4 KB at a time until the stream ends, so replies of any length come back
			// whole.
			for (int n; (n = in.read(chunk)) > 0;) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
