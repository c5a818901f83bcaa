/*
 * Decrypts a login reply and copies thirteen string values from its bo object into public fields,
 * which callers read directly.
 */
package Cysaren.Dual.request;

import Cysaren.Dual.Util.DesCipher;

import org.json.JSONObject;

public final class LoginResponse {
	/**
	 * @uml.property  name="result"
	 */
	public String result = "";
	/**
	 * @uml.property  name="resultNote"
	 */
	public String resultNote = "";
	/**
	 * @uml.property  name="callOut"
	 */
	public String callOut = "";
	/**
	 * @uml.property  name="callIn"
	 */
	public String callIn = "";
	/**
	 * @uml.property  name="msgOut"
	 */
	public String msgOut = "";
	/**
	 * @uml.property  name="msgIn"
	 */
	public String msgIn = "";
	/**
	 * @uml.property  name="vidOut"
	 */
	public String vidOut = "";
	/**
	 * @uml.property  name="vidIn"
	 */
	public String vidIn = "";
	/**
	 * @uml.property  name="businessName"
	 */
	public String businessName = "";
	/**
	 * @uml.property  name="appName"
	 */
	public String appName = "";
	/**
	 * @uml.property  name="name"
	 */
	public String name = "";
	/**
	 * @uml.property  name="appVerifyAreaStr"
	 */
	public String appVerifyAreaStr = "";
	/**
	 * @uml.property  name="areaCode"
	 */
	public String areaCode = "";

	/**
	 * The input is not checked for empty. A null or empty response goes straight to decrypt, and
	 * any resulting exception is caught, so all fields stay empty.
	 */
	public LoginResponse(String response) {
		try {
			String paramsJSONStr = DesCipher
					.decrypt(response);
			JSONObject responseJSON = new JSONObject(paramsJSONStr);
			JSONObject body = responseJSON.getJSONObject("bo");
			// Keys are read in order, and getString throws on the first missing one. For example,
			// a reply without msgin fills result through callIn and leaves the rest empty.
			result = body.getString("rlt");
			resultNote = body.getString("rltnote");
			callOut = body.getString("callout");
			callIn = body.getString("callin");
			msgOut = body.getString("msgout");
			msgIn = body.getString("msgin");
			vidOut = body.getString("vidout");
			vidIn = body.getString("vidin");
			businessName = body.getString("businessname");
			appName = body.getString("appname");
			name = body.getString("name");
			// The lookup uses exactly the spelling appverfiyareastr, so the reply must carry that
			// key.
			appVerifyAreaStr = body.getString("appverfiyareastr");
			areaCode = body.getString("areacode");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
