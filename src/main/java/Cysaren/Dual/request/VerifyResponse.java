/*
 * Decrypts the verification reply and copies rlt, rltnote, usertype, telno, vid and regtime from
 * its bo object into public fields.
 */
package Cysaren.Dual.request;

import Cysaren.Dual.Util.DesCipher;

import android.text.TextUtils;

import org.json.JSONObject;

public final class VerifyResponse {

    public String result = "";
    public String resultNote = "";
    public String userType = "";
    public String telNo = "";
    public String vid = "";
    public String regTime = "";

    public VerifyResponse(String response) {
        // Null or empty input is skipped. Keys are read in order, so a missing key leaves its own
        // field and every later field empty.
        if (!TextUtils.isEmpty(response)) {
            try {
                String paramsJSONStr = DesCipher.decrypt(response);
                JSONObject responseJSON = new JSONObject(paramsJSONStr);
                JSONObject body = responseJSON.getJSONObject("bo");
                result = body.getString("rlt");
                resultNote = body.getString("rltnote");
                userType = body.getString("usertype");
                telNo = body.getString("telno");
                vid = body.getString("vid");
                regTime = body.getString("regtime");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
