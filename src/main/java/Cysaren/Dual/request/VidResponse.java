/*
 * Decrypts the gateway's reply and copies rlt, vid and usertype from its "bo" object into public
 * fields.
 */
package Cysaren.Dual.request;

import Cysaren.Dual.Util.DesCipher;

import android.text.TextUtils;

import org.json.JSONObject;

public final class VidResponse {
    /**
     * @uml.property  name="result"
     */
    public String result = "";
    /**
     * @uml.property  name="vid"
     */
    public String vid = "";
    /**
     * @uml.property  name="userType"
     */
    public String userType = "";

    public VidResponse(String response) {
        // An empty response leaves all fields as "". A failure part way through keeps what was set
        // before it; for example, a reply without vid still keeps result.
        if (!TextUtils.isEmpty(response)) {
            try {
                String paramsJSONStr = DesCipher.decrypt(response);
                JSONObject responseJSON = new JSONObject(paramsJSONStr);
                JSONObject body = responseJSON.getJSONObject("bo");
                result = body.getString("rlt");
                vid = body.getString("vid");
                userType = body.getString("usertype");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
