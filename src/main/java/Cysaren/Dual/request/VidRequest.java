/*
 * Builds the encrypted request for a vid. It combines the BaseRequest header with a body holding a
 * serial number, a client code and the stored telno, wraps them under "he" and "bo", and encrypts
 * the result with DesCipher.
 */
package Cysaren.Dual.request;

import Cysaren.Dual.Activity.BaseApplication;
import Cysaren.Dual.Util.DesCipher;
import Cysaren.Dual.Util.PrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class VidRequest extends BaseRequest {

    private String telno = "";

    public VidRequest() {
        // telno is read once here, so a number saved later needs a new VidRequest.
        telno = PrefUtil.getString(BaseApplication.getInstance(), "telno");
    }

    public final String buildRequest() {
        String requestValue = "";
        try {
            JSONObject headerJSON = createHeader("127103");
            JSONObject body = new JSONObject();
            body.put("oano", generateSerialNo());
            body.put("code", "<client-code>");
            body.put("telno", telno);
            JSONObject requestJSON = new JSONObject();
            requestJSON.put("he", headerJSON);
            requestJSON.put("bo", body);
            requestValue = DesCipher.encrypt(requestJSON.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays "" when building or encrypting fails.
        return requestValue;
    }
}
