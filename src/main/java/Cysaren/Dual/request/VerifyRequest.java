/*
 * Builds the encrypted verification request under command 127102 from an imsi and a phone number
 * passed in by the caller.
 */
package Cysaren.Dual.request;

import Cysaren.Dual.Util.DesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyRequest extends BaseRequest {

    private String imsi = "";
    private String telno = "";

    /**
     * Unlike the other builders, the values come from the caller, not from preferences.
     */
    public VerifyRequest(String imsi, String telno) {
        this.imsi = imsi;
        this.telno = telno;
    }

    /**
     * Each call draws a new serial for oano and adds a fixed code. On any failure, the result is
     * the empty string.
     */
    public final String buildRequest() {
        String requestValue = "";
        try {
            JSONObject headerJSON = createHeader("127102");
            JSONObject body = new JSONObject();
            body.put("oano", generateSerialNo());
            body.put("imsi", this.imsi);
            body.put("code", "<client-code>");
            body.put("telno", this.telno);
            JSONObject requestJSON = new JSONObject();
            requestJSON.put("he", headerJSON);
            requestJSON.put("bo", body);
            requestValue = DesCipher.encrypt(requestJSON.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestValue;
    }
}
