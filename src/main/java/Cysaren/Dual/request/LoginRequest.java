/*
 * Builds the encrypted login request for a telephone number under command 127101, using the shared
 * header from BaseRequest.
 */
package Cysaren.Dual.request;

import Cysaren.Dual.Util.DesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginRequest extends BaseRequest {

    private String tel = "";

    public LoginRequest(String tel) {
        this.tel = tel;
    }

    /**
     * Unlike the other builders here, the body carries only tel and no serial number. Returns an
     * empty string if building or encryption fails.
     */
    public final String buildRequest() {
        String requestValue = "";
        try {
            JSONObject headerJSON = createHeader("127101");

            JSONObject body = new JSONObject();
            body.put("tel", tel);

            JSONObject requestJSON = new JSONObject();
            requestJSON.put("he", headerJSON);
            requestJSON.put("bo", body);
            requestValue = DesCipher.encrypt(requestJSON
                    .toString());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestValue;
    }


}
