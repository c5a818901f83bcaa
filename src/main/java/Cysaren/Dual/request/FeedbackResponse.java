/*
 * Decrypts a feedback reply and keeps the rlt value of its bo object in result.
 */
package Cysaren.Dual.request;

import Cysaren.Dual.Util.DesCipher;

import android.text.TextUtils;

import org.json.JSONObject;

public final class FeedbackResponse {
    /**
     * @uml.property  name="result"
     */
    public String result = "";


    public FeedbackResponse(String response) {
        // Null or empty input skips parsing. Any decrypt or parse error is printed, and result
        // stays empty.
        if (!TextUtils.isEmpty(response)) {
            try {
                String paramsJSONStr = DesCipher.decrypt(response);
                JSONObject responseJSON = new JSONObject(paramsJSONStr);
                JSONObject body = responseJSON.getJSONObject("bo");
                result = body.getString("rlt");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
