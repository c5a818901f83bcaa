/*
 * Builds the encrypted request that sends a vidstate value under command 127104. It adds the phone
 * number and UuId read from preferences, a fresh serial and a fixed code.
 */
package Cysaren.Dual.request;

import Cysaren.Dual.Activity.BaseApplication;
import Cysaren.Dual.Util.DesCipher;
import Cysaren.Dual.Util.PrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetRequest extends BaseRequest {

    private String vidState = "";
    private String telno = "";
    private String imsi = "";

    /**
     * Preferences are read only once, at construction, so create the object after they are saved.
     */
    public SetRequest(String vidState) {
        this.vidState = vidState;
        telno = PrefUtil.getString(BaseApplication.getInstance(), "telno");
        imsi = PrefUtil.getString(BaseApplication.getInstance(), "UuId");
    }

    /**
     * The body keys are oano, telno, imsi, vidstate and code, placed under bo beside the shared
     * header under he. Each call uses a new serial, and any failure returns the empty string.
     */
    public final String buildRequest() {
        String requestValue = "";
        try {
            JSONObject headerJSON = createHeader("127104");
            JSONObject body = new JSONObject();
            body.put("oano", generateSerialNo());
            body.put("telno", telno);
            body.put("imsi", imsi);
            body.put("vidstate", vidState);
            body.put("code", "<client-code>");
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
