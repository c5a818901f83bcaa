/*
 * Shared base for the request builders. It makes the common header object and the time-stamped
 * serial numbers that subclasses put into their bodies before encrypting.
 */
package Cysaren.Dual.request;

import Ly.Std.StdBase;

import Cysaren.Dual.Activity.BaseApplication;
import Cysaren.Dual.Util.DualUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest {
    /**
     * Static counter shared by every subclass and not synchronized; it supplies the last six
     * digits of generateSerialNo.
     */
    private static Integer serialCounter = 0;

    /**
     * Returns null instead of throwing when building the JSON fails. The header's sno comes from
     * DualUtil, not from generateSerialNo.
     */
    protected static JSONObject createHeader(String command) {
        JSONObject headerJSON = null;
        try {
            headerJSON = new JSONObject();
            headerJSON.put("appid", "");
            headerJSON.put("cos", "2");
            headerJSON.put("cmd", command);
            headerJSON.put("sno", DualUtil.nextGatewaySerial(BaseApplication.getInstance()));
            headerJSON.put("vno", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
            headerJSON = null;
        }
        return headerJSON;
    }


    /**
     * Pads the counter to six digits, so 42 becomes 000042 and 0 becomes 000000. It wraps to zero
     * once the counter passes 999999, so the suffix is always six characters.
     */
    public static String generateSerialNo() {
        if (serialCounter > 999999) {
            serialCounter = 0;
        }
        String numberStr = serialCounter.toString();
        if (numberStr.length() == 1) {
            numberStr = "00000" + numberStr;
        } else if (numberStr.length() == 2) {
            numberStr = "0000" + numberStr;
        } else if (numberStr.length() == 3) {
            numberStr = "000" + numberStr;
        } else if (numberStr.length() == 4) {
            numberStr = "00" + numberStr;
        } else if (numberStr.length() == 5) {
            numberStr = "0" + numberStr;
        }
        serialCounter = serialCounter + 1;
        // The result is the StdBase time mark followed by the six-digit suffix.
        return StdBase.getTimeMark() + numberStr;
    }
}
