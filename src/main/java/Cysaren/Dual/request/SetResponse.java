/*
 * Decrypts the reply to a set request and copies rlt, state and usertype from its bo object into
 * public fields.
 */
package Cysaren.Dual.request;

import Cysaren.Dual.Util.DesCipher;

import android.text.TextUtils;

import org.json.JSONObject;

public final class SetResponse {
    /**
     * @uml.property  name="result"
     */
    public String result = "";
    /**
     * @uml.property  name="state"
     */
    public String state = "";
    /**
     * @uml.property  name="userType"
     */
    public String userType = "";

    public SetResponse(String response) {
        // Null or empty input is skipped. If decrypting or parsing fails, the fields read so far
        // keep their values and the rest stay empty.
        if (!TextUtils.isEmpty(response)) {
            try {
                String paramsJSONStr = DesCipher
                        .decrypt(response);
                JSONObject responseJSON = new JSONObject(paramsJSONStr);
                JSONObject body = responseJSON.getJSONObject("bo");
                result = body.getString("rlt");
                state = body.getString("state");
                userType = body.getString("usertype");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
