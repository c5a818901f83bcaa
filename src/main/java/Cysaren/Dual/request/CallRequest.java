/*
 * Builds the encrypted call request. The constructor stores the caller's fields, setSerialNo may
 * add a serial, and buildEncryptedRequest wraps everything as a header and body JSON pair and
 * encrypts the text with DesCipher. Unlike the other builders, it does not extend BaseRequest and
 * fills its own header.
 */
package Cysaren.Dual.request;

import Cysaren.Dual.Util.DesCipher;

import org.json.JSONObject;

public final class CallRequest {
	
  /**
   * Command code sent in the header's cmd field.
   */
  private final String command = "121501";
	/**
	 * @uml.property  name="serialNo"
	 */
	private String serialNo = "";
	/**
	 * @uml.property  name="version"
	 */
	private String version = "1.0";
	/**
	 * @uml.property  name="appId"
	 */
	private String appId = "";
	/**
	 * @uml.property  name="os"
	 */
	private String os = "";
	/**
	 * @uml.property  name="tel"
	 */
	private String tel = "";
	/**
	 * @uml.property  name="vid"
	 */
	private String vid = "";
	/**
	 * @uml.property  name="callee"
	 */
	private String callee = "";
	
	public CallRequest(String appId, String os, String tel, String vid,
			String callee) {
		super();
		this.appId = appId;
		this.os = os;
		this.tel = tel;
		this.vid = vid;
		this.callee = callee;
	}
	
	/**
	 * The header goes under he and the content under bo. Any exception yields an empty string, so
	 * callers must treat an empty result as failure.
	 */
	public final String buildEncryptedRequest()
	  {
	    String result = "";
	    try {
	      JSONObject body = new JSONObject();
	      JSONObject header = new JSONObject();
	      JSONObject content = new JSONObject();
	      header.put("appid", this.appId);
	      header.put("cos", this.os);
	      header.put("cmd", this.command);
	      header.put("sno", this.serialNo);
	      header.put("vno", this.version);
	      content.put("tel", this.tel);
	      content.put("vid", this.vid);
	      content.put("callee", this.callee);
	      body.put("he", header);
	      body.put("bo", content);
	      result = DesCipher.encrypt(body.toString());
	    } catch (Exception e) {
	      e.printStackTrace();
	      result = "";
	    }
	    return result;
	  }
	
	  /**
	   * Without this call, the header's sno stays empty.
	   */
	  public final void setSerialNo(String value) {
		    this.serialNo = value;
		  }

}
