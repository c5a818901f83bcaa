package Cysaren.Dual.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the operator's gateway server and the update server, which this machine lacks: one small local
 * HTTP server (JDK com.sun.net.httpserver on the loopback address that stubs/hosts gives). The gateway part takes POSTs of DES-encrypted JSON at
 * /Mbb/MsgIo/MsgLogic (commands 127101-127106 and 121501) and answers from the state it keeps per number:
 * registered (by the registration SMS the phone network hands it), the uuid of the validation SMS, verified,
 * secondary number, dual on/off, roaming, feedback received. The update part serves dual.txt, dual_CODE.txt and
 * dual_CODE.apk once published. Host names reach it through stubs/hosts.
 */
public final class GatewayServer {
	public static final int UPDATE_PORT = 8007;
	public static final int GATEWAY_PORT = 18008;
	public static final String URL = "http://app.dual.example:" + GATEWAY_PORT + "/Mbb/MsgIo/MsgLogic";
	private static final String KEY = "Dual1271";
	private static final String SERVERS = "Cysaren.Dual.stubs.GatewayServer.servers";

	/** The operator this gateway serves. */
	public static final String CALL_OUT = "118399";
	public static final String AREA_NAME = "重庆电信";
	public static final String AREA_CODE = "023";

	/** What the gateway knows of one number. */
	public static final class Account {
		public boolean registered;
		public String uuid = "";
		public boolean verified;
		public String vid = "";
		public String state = "1";
		public boolean roaming;
		public final List<String> feedback = new ArrayList<String>();
	}

	public final Map<String, Account> accounts = new HashMap<String, Account>();
	/** Every command code received, in order. */
	public final List<String> commands = new ArrayList<String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int vidCounter = 0;
	private HttpServer[] servers;

	public static GatewayServer start() throws Exception {
		// A server left by an earlier class loader still holds the ports: stop it first.
		HttpServer[] old = (HttpServer[]) System.getProperties().get(SERVERS);
		if (old != null) {
			for (HttpServer server : old) {
				server.stop(0);
			}
		}
		GatewayServer gateway = new GatewayServer();
		// Bound where the hosts file sends the app's host names (127.0.0.1 in stubs/hosts).
		HttpServer update;
		HttpServer main;
		try {
			update = HttpServer.create(new InetSocketAddress(InetAddress.getByName("update.example"), UPDATE_PORT), 0);
			main = HttpServer.create(new InetSocketAddress(InetAddress.getByName("app.dual.example"), GATEWAY_PORT), 0);
		} catch (java.net.BindException e) {
			throw new IllegalStateException("Another run holds the stand-in's ports: give this run its own hosts file"
					+ " (a copy of stubs/hosts with another 127.0.0.N) with mvn -Ddual.hosts=FILE", e);
		}
		update.createContext("/", gateway::serveFile);
		main.createContext("/Mbb/MsgIo/MsgLogic", gateway::serveGateway);
		update.start();
		main.start();
		gateway.servers = new HttpServer[] { update, main };
		System.getProperties().put(SERVERS, gateway.servers);
		return gateway;
	}

	/** False once a run in another class loader has started its own server on these ports. */
	public boolean isLive() {
		return System.getProperties().get(SERVERS) == servers;
	}

	public synchronized void reset() {
		accounts.clear();
		commands.clear();
		files.clear();
	}

	public synchronized Account account(String number) {
		Account account = accounts.get(number);
		if (account == null) {
			account = new Account();
			accounts.put(number, account);
		}
		return account;
	}

	/** An SMS from a phone to the gateway, handed on by the phone network. */
	public synchronized void receiveSms(String from, String to, String text) {
		Account account = account(from);
		if (to.equals(CALL_OUT) && (text.equals("ZC") || text.equals("KT"))) {
			account.registered = true;
		} else if (to.equals(CALL_OUT + "01")) {
			account.uuid = text;
		}
	}

	/** Publishes a release: dual.txt announces it, its notes (GB2312) and package are served. */
	public synchronized void publishUpdate(int level, int code, String name, String notes, byte[] apk) {
		files.put("/dual/client/update/dual.txt", (level + ";" + code + ";" + name).getBytes(StandardCharsets.US_ASCII));
		files.put("/dual/yksh/update/dual_" + code + ".txt", notes.getBytes(java.nio.charset.Charset.forName("GB2312")));
		files.put("/dual/yksh/update/dual_" + code + ".apk", apk);
	}

	private void serveFile(HttpExchange exchange) throws java.io.IOException {
		byte[] body;
		synchronized (this) {
			body = files.get(exchange.getRequestURI().getPath());
		}
		reply(exchange, body == null ? 404 : 200, body == null ? new byte[0] : body);
	}

	private void serveGateway(HttpExchange exchange) throws java.io.IOException {
		String answer = "";
		try {
			JSONObject request = new JSONObject(crypt(Cipher.DECRYPT_MODE, readAll(exchange.getRequestBody())));
			JSONObject bo;
			synchronized (this) {
				bo = answer(request.getJSONObject("he"), request.getJSONObject("bo"));
			}
			answer = crypt(Cipher.ENCRYPT_MODE, new JSONObject().put("bo", bo).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		reply(exchange, answer.isEmpty() ? 400 : 200, answer.getBytes(StandardCharsets.UTF_8));
	}

	private JSONObject answer(JSONObject he, JSONObject bo) throws Exception {
		String cmd = he.getString("cmd");
		commands.add(cmd);
		JSONObject out = new JSONObject();
		String tel = bo.optString(cmd.equals("121501") ? "tel" : "telno", bo.optString("tel"));
		Account account = account(tel);
		String imsi = cmd.equals("121501") ? he.optString("appid") : bo.optString("imsi");
		boolean known = account.verified && account.uuid.equals(imsi);
		if (cmd.equals("127101")) {
			out.put("rlt", account.registered ? "1" : "0").put("rltnote", account.registered ? "" : "请先注册");
			for (String key : new String[] { "callout", "callin", "msgout", "msgin", "vidout", "vidin" }) {
				out.put(key, account.registered ? CALL_OUT : "");
			}
			out.put("businessname", "副号").put("appname", "副号").put("name", AREA_NAME)
					.put("appverfiyareastr", AREA_CODE).put("areacode", AREA_CODE);
		} else if (cmd.equals("127102")) {
			boolean match = !account.uuid.isEmpty() && account.uuid.equals(imsi);
			if (match && !account.verified) {
				account.verified = true;
				account.vid = newVid();
			}
			out.put("rlt", match ? "1" : "0").put("rltnote", "").put("usertype", account.registered ? "1" : "0")
					.put("telno", tel).put("vid", account.vid)
					.put("regtime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		} else if (cmd.equals("127103")) {
			if (account.verified) {
				account.vid = newVid();
			}
			out.put("rlt", account.verified ? "1" : "0").put("vid", account.vid).put("usertype", userType(account));
		} else if (cmd.equals("127104") || cmd.equals("127105")) {
			if (known && cmd.equals("127104")) {
				account.state = bo.getString("vidstate");
			}
			out.put("rlt", known ? "1" : "0").put("state", account.state).put("usertype", userType(account));
		} else if (cmd.equals("127106")) {
			if (known) {
				account.feedback.add(bo.getString("content"));
			}
			out.put("rlt", known ? "1" : "0");
		} else if (cmd.equals("121501")) {
			boolean allowed = known && account.vid.equals(bo.optString("vid"));
			out.put("rlt", allowed ? "1" : "0").put("rltnote", allowed ? "" : "未验证用户").put("ip", "")
					.put("loc", account.roaming ? "2" : "1");
		} else {
			out.put("rlt", "0").put("rltnote", "未知命令");
		}
		return out;
	}

	private String newVid() {
		vidCounter++;
		return String.format("1700000%04d", vidCounter);
	}

	private static String userType(Account account) {
		return account.registered ? "1" : "0";
	}

	private static String crypt(int mode, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
		if (mode == Cipher.ENCRYPT_MODE) {
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		}
		return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
	}

	private static String readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toString("UTF-8");
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
