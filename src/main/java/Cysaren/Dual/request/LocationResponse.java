/*
 * Decrypts a location reply and copies rlt, rltnote, ip and loc from its bo object into public
 * fields, which stay empty when parsing fails.
 */
package Cysaren.Dual.request;

import Cysaren.Dual.Util.DesCipher;

import org.json.JSONObject;

public final class LocationResponse
{
	/**
	 * @uml.property  name="result"
	 */
	public String result = "";
	/**
	 * @uml.property  name="resultNote"
	 */
	public String resultNote = "";
	/**
	 * @uml.property  name="ip"
	 */
	public String ip = "";
    /**
	 * @uml.property  name="location"
	 */
    public String location = "";

    public LocationResponse(String input)
    {
      try
      {
        String responseText = DesCipher.decrypt(input);
        // Unlike the other responses, the input is not checked before decrypting; the decrypted
        // text is checked instead.
        if ((responseText != null) && (responseText.length() > 0))
        {
          JSONObject jsonObj = new JSONObject(responseText);
          JSONObject bodyObj = jsonObj.getJSONObject("bo");
          
          // getString throws on a missing key, so fields read before that key keep their values
          // and the rest stay empty.
          result = bodyObj.getString("rlt");
          resultNote = bodyObj.getString("rltnote");
          ip = bodyObj.getString("ip");
          location = bodyObj.getString("loc");
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
}
