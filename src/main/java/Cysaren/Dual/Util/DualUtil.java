/*
 * Collects static helpers for a dual-number telephony app: hard-coded gateway tables, phone-number
 * clean-up, gateway prefix detection and stripping, SMS and call-log writes and deletes through
 * the system content providers, sending SMS and placing calls, date and duration formatting, and
 * small device, network and preference lookups. Three tables filled in static blocks at class load
 * link gateway numbers to operator abbreviations, abbreviations to display names, and
 * abbreviations to per-direction gateway numbers and labels. isGatewayAddress and
 * stripGatewayPrefix apply the same prefix rules in the same order, so any number the first
 * accepts loses exactly one prefix in the second. compactTimestamp produces the 17-digit form that
 * formatTimestamp slices and that nextGatewaySerial puts in front of a counter kept through
 * PrefUtil. currentDateTime supplies the slash-separated "now" that formatRelativeDate compares
 * against.
 */
package Cysaren.Dual.Util;

import Ly.Std.StdLog;

import Cysaren.Dual.Activity.RecipientEntry;
import Cysaren.Dual.Bean.Record;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static and the class is final, so it is only used through the class name and
 * cannot be subclassed.
 */
public final class DualUtil {

    /**
     * Single shared comparator instances created at class load. They are raw types, so sorting a
     * typed list with them compiles only with unchecked warnings.
     */
    public static Comparator timeComparator = new RecordAscComparator();
    public static Comparator timeDescComparator = new RecordDescComparator();

    /**
     * Maps a gateway number to the operator abbreviation used as a key in operatorNames and
     * gatewayConfigs. getGatewayType reads it by exact string match, so a number carrying any
     * extra digits is not found.
     */
    static HashMap gatewayCodes = new HashMap();
    static {
        // The seven entries cover only some abbreviations: HAN_T, SIC_T, QIH_M and GUD_T have
        // configs below but no entry here, so getGatewayType returns null for their gateway
        // numbers.
        gatewayCodes.put("118399", "COQ_T");
        gatewayCodes.put("1183218", "GAS_T");
        gatewayCodes.put("1183303", "GUX_T");
        // QIH_T and QIH_M share this gateway number in gatewayConfigs, but a lookup by number can
        // only yield QIH_T, because a map key holds a single value.
        gatewayCodes.put("1183259", "QIH_T");
        gatewayCodes.put("1183133", "SAD_T");
        gatewayCodes.put("1183266", "SXI_T");
        gatewayCodes.put("1259012", "XIZ_M");
    }

    /**
     * 英文缩略 - 中文名
     */
    static LinkedHashMap operatorNames = null;
    static {
        // A LinkedHashMap keeps insertion order, so iterating this map lists operators in exactly
        // the order of the put calls below.
        operatorNames = new LinkedHashMap();
        operatorNames.put("COQ_T", "重庆电信");
        operatorNames.put("GAS_T", "甘肃电信");
        operatorNames.put("GUX_T", "广西电信");
        operatorNames.put("HAN_T", "海南电信");
        operatorNames.put("QIH_T", "青海电信");
        operatorNames.put("QIH_M", "青海移动");
        operatorNames.put("SAD_T", "山东电信");
        operatorNames.put("SIC_T", "四川电信");
        operatorNames.put("SXI_T", "陕西电信");
        operatorNames.put("XIZ_M", "西藏移动");
    }

    /**
     * 英文缩略 - 网关号码及名称配置
     */
    static HashMap gatewayConfigs = new LinkedHashMap();

    static {
        // Each config holds the gateway number for the outgoing and incoming directions of calls,
        // messages and video, plus a business label. Some configs also carry AppName and
        // AppVerfiyAreaStr. Readers must allow for those two keys being absent, as they are in
        // GUD_T, HAN_T, QIH_M and SIC_T. gatewayConfigs is declared as HashMap but built as
        // LinkedHashMap, so GUD_T stays first in iteration.
        ContentValues generalValues = new ContentValues();
        generalValues.put("CallOut", "118000");
        generalValues.put("CallIn", "118000");
        generalValues.put("MsgOut", "118000");
        generalValues.put("MsgIn", "118000");
        generalValues.put("VidOut", "118000");
        generalValues.put("VidIn", "118000");
        generalValues.put("BusinessName", "单卡双待");
        // GUD_T is the only abbreviation that appears here but in neither gatewayCodes nor
        // operatorNames.
        gatewayConfigs.put("GUD_T", generalValues);

        ContentValues cqValues = new ContentValues();
        cqValues.put("CallOut", "118399");
        cqValues.put("CallIn", "118399");
        cqValues.put("MsgOut", "118399");
        cqValues.put("MsgIn", "118399");
        cqValues.put("VidOut", "118399");
        cqValues.put("VidIn", "118399");
        cqValues.put("BusinessName", "一卡双号");
        cqValues.put("AppName", "一卡双号•重庆");
        cqValues.put("AppVerfiyAreaStr", "副号码");
        gatewayConfigs.put("COQ_T", cqValues);

        ContentValues gasValues = new ContentValues();
        gasValues.put("CallOut", "1183218");
        gasValues.put("CallIn", "1183218");
        gasValues.put("MsgOut", "1183218");
        gasValues.put("MsgIn", "1183218");
        gasValues.put("VidOut", "1183218");
        gasValues.put("VidIn", "1183218");
        gasValues.put("BusinessName", "一机多号");
        gasValues.put("AppName", "嘉号");
        gasValues.put("AppVerfiyAreaStr", "嘉号（一机多号）");
        gatewayConfigs.put("GAS_T", gasValues);

        ContentValues guxValues = new ContentValues();
        guxValues.put("CallOut", "1183303");
        guxValues.put("CallIn", "1183303");
        guxValues.put("MsgOut", "1183303");
        guxValues.put("MsgIn", "1183303");
        guxValues.put("VidOut", "1183303");
        guxValues.put("VidIn", "1183303");
        guxValues.put("BusinessName", "单卡双待");
        guxValues.put("AppName", "副号码");
        guxValues.put("AppVerfiyAreaStr", "副号码");
        gatewayConfigs.put("GUX_T", guxValues);

        ContentValues hanValues = new ContentValues();
        hanValues.put("CallOut", "118339");
        hanValues.put("CallIn", "118339");
        hanValues.put("MsgOut", "118339");
        hanValues.put("MsgIn", "118339");
        hanValues.put("VidOut", "118339");
        hanValues.put("VidIn", "118339");
        hanValues.put("BusinessName", "单卡双待");
        gatewayConfigs.put("HAN_T", hanValues);

        ContentValues qihTvalues = new ContentValues();
        qihTvalues.put("CallOut", "1183259");
        qihTvalues.put("CallIn", "1183259");
        qihTvalues.put("MsgOut", "1183259");
        qihTvalues.put("MsgIn", "1183259");
        qihTvalues.put("VidOut", "1183259");
        qihTvalues.put("VidIn", "1183259");
        qihTvalues.put("BusinessName", "单卡双号");
        qihTvalues.put("AppName", "副号码");
        qihTvalues.put("AppVerfiyAreaStr", "副号码");
        gatewayConfigs.put("QIH_T", qihTvalues);

        ContentValues qihMvalues = new ContentValues();
        qihMvalues.put("CallOut", "1183259");
        qihMvalues.put("CallIn", "1183259");
        qihMvalues.put("MsgOut", "1183259");
        qihMvalues.put("MsgIn", "1183259");
        qihMvalues.put("VidOut", "1183259");
        qihMvalues.put("VidIn", "1183259");
        qihMvalues.put("BusinessName", "单卡双号");
        gatewayConfigs.put("QIH_M", qihMvalues);

        ContentValues sadValues = new ContentValues();
        sadValues.put("CallOut", "1183133");
        // Unlike the other configs, SAD_T uses a different incoming call number. This matches the
        // "9000" prefixes that isGatewayAddress and stripGatewayPrefix accept for gateway 1183133.
        sadValues.put("CallIn", "9000");
        sadValues.put("MsgOut", "1183133");
        sadValues.put("MsgIn", "1183133");
        sadValues.put("VidOut", "1183133");
        sadValues.put("VidIn", "1183133");
        sadValues.put("BusinessName", "单卡双号");
        sadValues.put("AppName", "副号码");
        sadValues.put("AppVerfiyAreaStr", "副号码");
        gatewayConfigs.put("SAD_T", sadValues);

        ContentValues sicValues = new ContentValues();
        sicValues.put("CallOut", "118333");
        sicValues.put("CallIn", "118333");
        sicValues.put("MsgOut", "118333");
        sicValues.put("MsgIn", "118333");
        sicValues.put("VidOut", "118333");
        sicValues.put("VidIn", "118333");
        sicValues.put("BusinessName", "单卡双号");
        gatewayConfigs.put("SIC_T", sicValues);

        ContentValues sxiValues = new ContentValues();
        sxiValues.put("CallOut", "1183266");
        sxiValues.put("CallIn", "1183266");
        sxiValues.put("MsgOut", "1183266");
        sxiValues.put("MsgIn", "1183266");
        sxiValues.put("VidOut", "1183266");
        sxiValues.put("VidIn", "1183266");
        sxiValues.put("BusinessName", "单卡双号");
        sxiValues.put("AppName", "副号码");
        sxiValues.put("AppVerfiyAreaStr", "副号码");
        gatewayConfigs.put("SXI_T", sxiValues);

        ContentValues xizValues = new ContentValues();
        xizValues.put("CallOut", "1259012");
        xizValues.put("CallIn", "1259012");
        xizValues.put("MsgOut", "1259012");
        xizValues.put("MsgIn", "1259012");
        xizValues.put("VidOut", "1259012");
        xizValues.put("VidIn", "1259012");
        xizValues.put("BusinessName", "单卡双号");
        xizValues.put("AppName", "副号码");
        xizValues.put("AppVerfiyAreaStr", "副号码");
        gatewayConfigs.put("XIZ_M", xizValues);
    }

    /**
     * 去重
     */
    public static ArrayList removeDuplicateRecords(ArrayList<Record> records) {
        // Removes, in place, every later record whose number equals an earlier one, so the first
        // occurrence of each number survives and the same list object is returned. For example,
        // numbers [A, B, A, C, B] become [A, B, C].
        Record record = null;
        try {
            if (records.size() > 0) {
                // The outer loop stops one short of the end because the last element has nothing
                // after it to compare against. records.size() is read again on every pass, because
                // the inner loop shrinks the list.
                for (int i = 0; i < records.size() - 1; i++) {
                    record = records.get(i);
                    // Scanning from the end downward means that a removal only shifts elements at
                    // indices already visited, so no candidate is skipped.
                    for (int j = records.size() - 1; j > i; j--) {
                        // A record with a null number throws here. The catch below then returns
                        // the list only partly deduplicated.
                        if (records.get(j).number.equals(record.number)) {
                            records.remove(j);
                        }
                    }
                }
                return records;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for an empty list, or after an exception. A null list throws from size() and is
        // returned as null.
        return records;
    }

    /**
     * 关闭键盘
     */
    public static void hideKeyboard(Activity activity) {
        // Using the decor view's window token hides the soft keyboard no matter which view inside
        // the activity currently has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 打开键盘
     */
    public static void showKeyboard(EditText editText) {
        // Focus must be taken before showSoftInput, which only acts on the view that is currently
        // focused. There is no null check on the service, unlike hideKeyboard.
        editText.setFocusable(true);
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * 插入短信
     */
    public static boolean insertSms(Context ctx, Record record) {
        try {

            // The row gets the current time rather than any time carried by the record.
            // record.direction goes into the provider's type column and record.read into its read
            // flag.
            ContentValues values = new ContentValues();
            values.put("date", System.currentTimeMillis());
            values.put("read", record.read);
            values.put("type", record.direction);
            values.put("address", record.number);
            values.put("body", record.content);
            values.put("person", record.name);
            // Writing to the SMS provider needs the matching system permission. Any failure,
            // including a SecurityException, is caught below and reported as false.
            Uri row = ctx.getContentResolver().insert(Uri.parse("content://sms"), values);
            // The new row's id goes into the record, so that deleting the record deletes the row.
            record.id = row == null ? null : row.getLastPathSegment();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 拨打电话
     */
    public synchronized static boolean dialNumber(Context ctx, String number) {
        // Placing a call with ACTION_CALL needs the CALL_PHONE permission. Any exception is
        // swallowed and gives false, as does a null context or number. The method is synchronized
        // on the class, so concurrent callers place their calls one at a time.
        try {
            if (ctx != null && number != null) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                ctx.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 发送短信 - 系统
     * 
     * @param ctx
     *        Context
     * @param number
     *        短信接收者号码
     * @param sms
     *        短信正文
     */
    public static boolean sendSms(Context ctx, String number, String sms) {
        try {
            // A null or empty number or body returns false without sending anything.
            if (null != ctx && null != number && null != sms) {
                if (sms.length() > 0 && number.length() > 0) {
                    SmsManager smsManager = SmsManager.getDefault();
                    // These broadcasts are only fired. Some receiver registered for
                    // SENT_SMS_ACTION or DELIVERED_SMS_ACTION elsewhere has to handle them, and
                    // the sent intent tells it which number was involved.
                    Intent sentIntentAction = new Intent("SENT_SMS_ACTION");
                    sentIntentAction.putExtra("Number", number);
                    // PendingIntents that differ only in their extras are treated as the same one.
                    // Using the number's hash code as the request code keeps the sent intents for
                    // different numbers apart. With flags 0, a matching existing PendingIntent is
                    // reused. The delivery intent uses code 0 and is shared by all sends.
                    PendingIntent sentPendingIntent = PendingIntent.getBroadcast(ctx, number.hashCode(), sentIntentAction, 0);
                    PendingIntent deliveryPendingIntent = PendingIntent.getBroadcast(ctx, 0, new Intent("DELIVERED_SMS_ACTION"), 0);
                    // 70 characters is the length of a single SMS in UCS-2 encoding. Longer text
                    // is split by divideMessage, and each part is sent as its own message with the
                    // same pending intents, so each part fires its own sent and delivery
                    // broadcast.
                    if (sms.length() > 70) {
                        ArrayList<String> messages = smsManager.divideMessage(sms);
                        for (String message : messages) {
                            smsManager.sendTextMessage(number, null, message, sentPendingIntent, deliveryPendingIntent);
                        }
                    }
                    else {
                        smsManager.sendTextMessage(number, null, sms, sentPendingIntent, deliveryPendingIntent);
                    }

                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 判断号码是否带网关前缀
     */
    public static boolean isGatewayAddress(String gtw, String number) {
        // Answers whether number starts with one of the prefixes that this gateway accepts and has
        // at least one more digit. A number equal to a prefix gives false. An unrecognised gtw
        // also gives false, and a null gtw or number throws and is caught, giving false.
        try {
            // Gateway 1183303 accepts the bare gateway number, that number after "0", after each
            // of the four-digit strings 0770 to 0779, and after each of the five-digit strings
            // 07700 to 07790 that insert an extra 0.
            if (gtw.equals("1183303")) {
                // GuangXi.
                if (!number.equals("1183303") && number.startsWith("1183303") || !number.equals("01183303") && number.startsWith("01183303") || !number.equals("0770" + gtw) && number.startsWith("0770" + gtw) || !number.equals("0771" + gtw) && number.startsWith("0771" + gtw) || !number.equals("0772" + gtw) && number.startsWith("0772" + gtw) || !number.equals("0773" + gtw) && number.startsWith("0773" + gtw) || !number.equals("0774" + gtw) && number.startsWith("0774" + gtw) || !number.equals("0775" + gtw) && number.startsWith("0775" + gtw) || !number.equals("0776" + gtw) && number.startsWith("0776" + gtw) || !number.equals("0777" + gtw) && number.startsWith("0777" + gtw) || !number.equals("0778" + gtw) && number.startsWith("0778" + gtw) || !number.equals("0779" + gtw) && number.startsWith("0779" + gtw) || !number.equals("07700" + gtw) && number.startsWith("07700" + gtw) || !number.equals("07710" + gtw) && number.startsWith("07710" + gtw) || !number.equals("07720" + gtw) && number.startsWith("07720" + gtw) || !number.equals("07730" + gtw) && number.startsWith("07730" + gtw) || !number.equals("07740" + gtw) && number.startsWith("07740" + gtw) || !number.equals("07750" + gtw) && number.startsWith("07750" + gtw) || !number.equals("07760" + gtw) && number.startsWith("07760" + gtw) || !number.equals("07770" + gtw) && number.startsWith("07770" + gtw) || !number.equals("07780" + gtw) && number.startsWith("07780" + gtw) || !number.equals("07790" + gtw) && number.startsWith("07790" + gtw)) {
                    return true;
                }
                return false;
            }
            else if (gtw.equals("1183133")) {
                // Shandong.
                if (!number.equals(gtw + "9000") && number.startsWith(gtw + "9000") || !number.equals("9000") && number.startsWith("9000") || !number.equals("09000") && number.startsWith("09000") || !number.equals(gtw + "09000") && number.startsWith(gtw + "09000") || !number.equals("1183133") && number.startsWith("1183133")) {
                    return true;
                }
                return false;
            }
            else if (gtw.equals("118399")) {
                // The remaining gateways accept only their own number as a prefix.
                if (!number.equals("118399") && number.startsWith("118399")) {
                    return true;
                }
                return false;
            }
            else if (gtw.equals("1183218")) {
                if (!number.equals("1183218") && number.startsWith("1183218")) {
                    return true;
                }
                return false;
            }
            else if (gtw.equals("1183266")) {
                if (!number.equals("1183266") && number.startsWith("1183266")) {
                    return true;
                }
                return false;
            }
            else if (gtw.equals("1183259")) {
                // QingHai.
                if (!number.equals("1183259") && number.startsWith("1183259")) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 去除号码安全前缀
     */
    public static String stripGatewayPrefix(String gtw, String number) {
        // Removes the first matching gateway prefix from the front of number and returns what
        // remains. The prefix tests are the same ones isGatewayAddress uses, in the same order. A
        // number that matches no test, equals a prefix exactly, or has an unknown or null gtw
        // comes back unchanged.
        try {
            if (gtw.equals("1183303")) {
                // GuangXi.
                if (!number.equals("1183303") && number.startsWith("1183303")) {
                    // replaceFirst takes a regular expression, but these prefixes are plain
                    // digits, so the replacement removes exactly the literal prefix. Because
                    // startsWith has just matched, the first occurrence is the one at the start.
                    number = number.replaceFirst("1183303", "");
                }
                else if (!number.equals("01183303") && number.startsWith("01183303")) {
                    number = number.replaceFirst("01183303", "");
                }
                else if (!number.equals("0770" + gtw) && number.startsWith("0770" + gtw)) {
                    number = number.replaceFirst("0770" + gtw, "");
                }
                else if (!number.equals("0771" + gtw) && number.startsWith("0771" + gtw)) {
                    number = number.replaceFirst("0771" + gtw, "");
                }
                else if (!number.equals("0772" + gtw) && number.startsWith("0772" + gtw)) {
                    number = number.replaceFirst("0772" + gtw, "");
                }
                else if (!number.equals("0773" + gtw) && number.startsWith("0773" + gtw)) {
                    number = number.replaceFirst("0773" + gtw, "");
                }
                else if (!number.equals("0774" + gtw) && number.startsWith("0774" + gtw)) {
                    number = number.replaceFirst("0774" + gtw, "");
                }
                else if (!number.equals("0775" + gtw) && number.startsWith("0775" + gtw)) {
                    number = number.replaceFirst("0775" + gtw, "");
                }
                else if (!number.equals("0776" + gtw) && number.startsWith("0776" + gtw)) {
                    number = number.replaceFirst("0776" + gtw, "");
                }
                else if (!number.equals("0777" + gtw) && number.startsWith("0777" + gtw)) {
                    number = number.replaceFirst("0777" + gtw, "");
                }
                else if (!number.equals("0778" + gtw) && number.startsWith("0778" + gtw)) {
                    number = number.replaceFirst("0778" + gtw, "");
                }
                else if (!number.equals("0779" + gtw) && number.startsWith("0779" + gtw)) {
                    number = number.replaceFirst("0779" + gtw, "");
                }
                else if (!number.equals("07700" + gtw) && number.startsWith("07700" + gtw)) {
                    number = number.replaceFirst("07700" + gtw, "");
                }
                else if (!number.equals("07710" + gtw) && number.startsWith("07710" + gtw)) {
                    number = number.replaceFirst("07710" + gtw, "");
                }
                else if (!number.equals("07720" + gtw) && number.startsWith("07720" + gtw)) {
                    number = number.replaceFirst("07720" + gtw, "");
                }
                else if (!number.equals("07730" + gtw) && number.startsWith("07730" + gtw)) {
                    number = number.replaceFirst("07730" + gtw, "");
                }
                else if (!number.equals("07740" + gtw) && number.startsWith("07740" + gtw)) {
                    number = number.replaceFirst("07740" + gtw, "");
                }
                else if (!number.equals("07750" + gtw) && number.startsWith("07750" + gtw)) {
                    number = number.replaceFirst("07750" + gtw, "");
                }
                else if (!number.equals("07760" + gtw) && number.startsWith("07760" + gtw)) {
                    number = number.replaceFirst("07760" + gtw, "");
                }
                else if (!number.equals("07770" + gtw) && number.startsWith("07770" + gtw)) {
                    number = number.replaceFirst("07770" + gtw, "");
                }
                else if (!number.equals("07780" + gtw) && number.startsWith("07780" + gtw)) {
                    number = number.replaceFirst("07780" + gtw, "");
                }
                else if (!number.equals("07790" + gtw) && number.startsWith("07790" + gtw)) {
                    number = number.replaceFirst("07790" + gtw, "");
                }
            }
            else if (gtw.equals("1183133")) {
                // Shandong.
                if (!number.equals(gtw + "9000") && number.startsWith(gtw + "9000")) {
                    // The longer gateway+9000 form must be tested before the bare gateway test at
                    // the end of this chain. For example, "118313390001234" becomes "1234". If the
                    // gateway alone were stripped first, "90001234" would be left instead.
                    number = number.replaceFirst(gtw + "9000", "");
                }
                else if (!number.equals("9000") && number.startsWith("9000")) {
                    number = number.replaceFirst("9000", "");
                }
                else if (!number.equals("09000") && number.startsWith("09000")) {
                    number = number.replaceFirst("09000", "");
                }
                else if (!number.equals(gtw + "09000") && number.startsWith(gtw + "09000")) {
                    number = number.replaceFirst(gtw + "09000", "");
                }
                else if (!number.equals(gtw) && number.startsWith(gtw)) {
                    number = number.replaceFirst(gtw, "");
                }
            }
            else if (gtw.equals("118399")) {
                if (!number.equals("118399") && number.startsWith("118399")) {
                    number = number.replaceFirst("118399", "");
                }
            }
            else if (gtw.equals("1183218")) {
                if (!number.equals("1183218") && number.startsWith("1183218")) {
                    number = number.replaceFirst("1183218", "");
                }
            }
            else if (gtw.equals("1183266")) {
                if (!number.equals("1183266") && number.startsWith("1183266")) {
                    number = number.replaceFirst("1183266", "");
                }
            }
            else if (gtw.equals("1183259")) {
                // QingHai.
                if (!number.equals("1183259") && number.startsWith("1183259")) {
                    number = number.replaceFirst("1183259", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * SDK Version
     */
    public static int getSdkVersion() {
        // Build.VERSION.SDK is the API level as a string. If it cannot be parsed, the method logs
        // the error and returns 0.
        int sdk = 0;
        try {
            sdk = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sdk;
    }

    /**
     * Application Version
     */
    public static String getAppVersion(Context ctx) {
        // Returns the empty string when the package cannot be found. Any other exception, such as
        // one from a null context, reaches the caller.
        String versionName = "";
        try {
            String packageName = ctx.getPackageName();
            versionName = ctx.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            StdLog.error(e);
        }
        return versionName;
    }

    /**
     * 规范化电话号码：去空格、横线及 +86、01、010 前缀
     */
    public static String normalizePhoneNumber(String phoneNumber) {
        // Strips spaces and hyphens, then removes at most one leading "+86" and then one of "01"
        // or "010". Null or empty input returns "". For example, "+86 138-0000-0000" becomes
        // "13800000000" and "0101234" becomes "1234".
        try {
            if (phoneNumber != null && phoneNumber.length() > 0) {
                phoneNumber = phoneNumber.trim();
                phoneNumber = phoneNumber.replace(" ", "");
                phoneNumber = phoneNumber.replace("-", "");
                phoneNumber = phoneNumber.trim();

                // 去内容电话多余的符号 +86 01开头的
                if (phoneNumber.startsWith("+86")) {
                    // The pattern escapes "+" because replaceFirst treats its argument as a
                    // regular expression, where an unescaped "+" is a quantifier.
                    phoneNumber = phoneNumber.replaceFirst("\\+86", "");
                }

                // The "010" case is excluded here so that the next test removes all three
                // characters. Otherwise "0101234" would lose only "01" and keep a stray 0.
                if (phoneNumber.startsWith("01") && !phoneNumber.startsWith("010")) {
                    phoneNumber = phoneNumber.replaceFirst("01", "");
                }

                if (phoneNumber.startsWith("010")) {
                    phoneNumber = phoneNumber.replaceFirst("010", "");
                }
            }
            else {
                phoneNumber = "";
            }
            return phoneNumber;
        } catch (Exception e) {
            e.printStackTrace();
            return phoneNumber;
        }
    }

    /**
     * 号码是否在双号列表中
     */
    public static boolean isInDualList(Context context, String number) {
        // The list lives in the "Cysaren.Dual" preferences file under "DualList" as entries
        // separated by semicolons. A missing key reads as "" and gives false.
        SharedPreferences preferences = context.getSharedPreferences("Cysaren.Dual", Context.MODE_PRIVATE);
        String dualList = preferences.getString("DualList", "");
        boolean isNumber = false;
        if (dualList.length() > 0) {
            String[] list = dualList.split(";");
            for (int i = 0; i < list.length; i++) {
                String item = list[i];
                // This is a prefix test, so a partial number like "138" matches an entry
                // "13800000000", and an empty number matches any entry. A null number throws here,
                // because nothing in this method catches exceptions.
                if (item.startsWith(number)) {
                    return true;
                }
            }
        }
        // isNumber is never changed, so this path always returns false when no entry matched.
        return isNumber;

    }

    /**
     * 去重字符项
     */
    public static ArrayList removeDuplicateItems(ArrayList entries) {
        // Works like removeDuplicateRecords on a raw list of RecipientEntry, keeping the first
        // entry for each number. An element of another type throws ClassCastException, which is
        // caught, and the list is returned only partly deduplicated.
        RecipientEntry entry = null;
        try {
            if (entries.size() > 0) {
                for (int i = 0; i < entries.size() - 1; i++) {
                    entry = (RecipientEntry) entries.get(i);
                    for (int j = entries.size() - 1; j > i; j--) {
                        if (((RecipientEntry) entries.get(j)).number.equals(entry.number)) {
                            entries.remove(j);
                        }
                    }
                }
                return entries;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entries;
    }

    /**
     * 根据网关号码获取运营商缩略
     */
    public static String getGatewayType(String number) {
        // Returns null for a null number or for a number that is not exactly one of the keys in
        // gatewayCodes.
        if (gatewayCodes != null) {
            if (number != null) {
                if (gatewayCodes.containsKey(number)) {
                    return (String) gatewayCodes.get(number);
                }
            }
        }
        return null;
    }

    /**
     * 当前时间
     */
    public static String currentDateTime() {
        String dateTime = "";
        try {
            // A new SimpleDateFormat is built on every call because instances are not thread-safe.
            // The slash-separated output is what formatRelativeDate compares record times against.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            dateTime = format.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;

    }

    /**
     * 当前时间
     */
    public static String currentTimestamp() {
        String dateTime = "";
        try {
            // Produces the same fields as currentDateTime but separated by hyphens.
            // formatRelativeDate turns these hyphens into slashes before comparing.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            dateTime = format.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;

    }

    /**
     * 当前时间
     */
    private static String compactTimestamp() {
        String dateTime = "";
        try {
            // Gives a fixed 17-digit string, four for the year and two or three for each other
            // field. formatTimestamp's length-17 branch relies on exactly this layout.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            dateTime = format.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;

    }

    /**
     * Network Type
     */
    public static int getNetworkType(Context ctx) {
        // Returns 0 for a connected Wi-Fi network, 1 for connected mobile data, and -1 when there
        // is no active network, when it is not connected, when it is of another type, or when the
        // lookup fails.
        int networkType = -1;
        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return -1;
            }
            if (networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = 0; // WIFI
                }
                else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    networkType = 1; // Mobile
                }
            }
        } catch (Exception e) {
            StdLog.error(e);
        }
        return networkType;
    }

    /**
     * 首字符是否为英文字母
     */
    public static boolean startsWithLetter(String text) {
        boolean isLetter = false;
        try {
            // Only the first character is tested. An empty or null text throws, which is caught,
            // logged twice, and gives false.
            isLetter = text.substring(0, 1).matches("[A-Za-z]+");
        } catch (Exception e) {
            e.printStackTrace();
            StdLog.error(e);
        }
        return isLetter;
    }

    /**
     * 获取设备标识 IMEI
     */
    public static String getDeviceId(Context context) {
        // Unlike getSubscriberId, nothing here handles exceptions. Any failure from
        // TelephonyManager, including a permission error, reaches the caller, and a null result is
        // passed through as is.
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyMgr.getDeviceId();
    }

    /**
     * 获取 IMSI
     */
    public static String getSubscriberId(Context context) {
        String subscriberId;
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = mTelephonyMgr.getSubscriberId();
            // A null, the literal text "null", or an empty id is turned into "", so callers can
            // test with length() instead of checking for null.
            if (subscriberId == null || subscriberId.equals("null") || subscriberId.length() <= 0) {
                subscriberId = "";
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            subscriberId = "";
        }
        return subscriberId;
    }

    /**
     * 获取制造商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String randomUuid() {
        try {
            // Removing the four hyphens from the standard UUID form leaves 32 hexadecimal
            // characters.
            UUID uuid = UUID.randomUUID();
            String uuidString = uuid.toString();
            uuidString = uuidString.replace("-", "");
            return uuidString;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * 网关流水号：时间戳 + 六位序号
     */
    public static String nextGatewaySerial(Context context) {
        // Advances a counter persisted under "dual_gateway_sno". A stored value of 0 or less
        // restarts at 1, a stored value above 999999 is first reset and also restarts at 1, and
        // any other value is increased by one and written back before it is formatted.
        int index = PrefUtil.getInt(context, "dual_gateway_sno");
        if (index > 999999)
            index = 0;
        if (index <= 0) {
            index = 1;
        }
        else {
            index += 1;
        }
        PrefUtil.putInt(context, "dual_gateway_sno", index);

        String timePrefix = DualUtil.compactTimestamp();
        // %06d pads with leading zeros to at least six digits, so a counter of 6 becomes "000006".
        // Joined to the 17-digit compact timestamp, this gives a 23-character serial.
        String serial = String.format("%06d", Integer.valueOf(index));

        return timePrefix + serial;
    }

    /**
     * 服务地址，未设置时写入默认地址
     */
    public static String getServerUrl(Context context) {
        // An empty or missing setting is replaced with the built-in default URL, and that default
        // is also saved, so later reads and switchServerUrl see a stored value.
        String url = PrefUtil.getString(context, "preference_wct_url");
        if (url == null || url.length() <= 0) {
            url = "http://203.0.113.10:18008/Mbb/MsgIo/MsgLogic";
            PrefUtil.putString(context, "preference_wct_url", "http://203.0.113.10:18008/Mbb/MsgIo/MsgLogic");
        }
        return url;
    }

    /**
     * 在两个服务地址之间切换
     */
    public static void switchServerUrl(Context context) {
        // Toggles between the two built-in URLs. Any stored value other than the first default,
        // including a custom one, is overwritten with the first default.
        if (PrefUtil.getString(context, "preference_wct_url").equals("http://203.0.113.10:18008/Mbb/MsgIo/MsgLogic")) {
            PrefUtil.putString(context, "preference_wct_url", "http://app.dual.example:18008/Mbb/MsgIo/MsgLogic");
        }
        else {
            PrefUtil.putString(context, "preference_wct_url", "http://203.0.113.10:18008/Mbb/MsgIo/MsgLogic");
        }
    }

    /**
     * 双号状态
     */
    public static String getDualStateLabel(Context context) {
        // Maps the stored "DualState" value: "1" gives "开机", "0" gives "关机", and anything else
        // gives "未知".
        String state = PrefUtil.getString(context, "DualState");
        if (state.equals("1")) {
            return "开机";
        }
        else if (state.equals("0")) {
            return "关机";
        }
        return "未知";
    }

    /**
     * Format Date/time to yyyy/MM/dd HH:mm:ss
     */
    private static String reformatDateTime(String dateTime) {
        try {
            // Input and output patterns are the same, so a successful parse only re-renders the
            // value. SimpleDateFormat parses leniently by default and ignores trailing text, so
            // single-digit fields gain a leading zero and anything after the seconds, such as
            // milliseconds, is dropped. If parsing fails, the input is returned unchanged.
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            DateFormat outFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = inFormat.parse(dateTime);
            dateTime = outFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Format Date/timestamp to yyyy/MM/dd HH:mm:ss
     */
    public static String formatTimestamp(String timestamp) {
        try {
            StringBuffer buffer = new StringBuffer();

            // A 17-character value is treated as compactTimestamp output. Its first 14 digits are
            // split into date and time fields and the three millisecond digits are dropped, so
            // yyyyMMddHHmmssSSS becomes yyyy/MM/dd HH:mm:ss. Any other length goes through
            // reformatDateTime. A null input throws, which is caught, and null is returned.
            if (timestamp.length() == 17) {
                String year = timestamp.substring(0, 4);
                String month = timestamp.substring(4, 6);
                String day = timestamp.substring(6, 8);
                String hour = timestamp.substring(8, 10);
                String minute = timestamp.substring(10, 12);
                String second = timestamp.substring(12, 14);
                buffer.append(year).append("/").append(month).append("/").append(day).append(" ").append(hour).append(":").append(minute).append(":").append(second);
                timestamp = buffer.toString();
            }
            else {
                timestamp = DualUtil.reformatDateTime(timestamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Format call duration to hour:min:sec Input: 12345
     */
    public static String formatCallDuration(String duration) {
        // The original string is kept as the fallback, so a non-numeric duration is returned
        // unchanged.
        String label = duration;

        try {
            Long seconds = Long.parseLong(duration);

            // A negative duration is shown as "接通" and zero as "未接通". Only a positive duration is
            // split into hours, minutes and seconds.
            if (seconds < 0) {
                label = "接通";
            }
            else if (seconds == 0) {
                label = "未接通";
            }
            else {
                int h, m, s;
                long temp;

                // The split uses integer division and remainders. For example, 3725 seconds gives
                // 1 hour, with 125 left, then 2 minutes and 5 seconds, shown as "通话 1小时 2分钟 5秒".
                // Leading units that are zero are left out, so 65 gives "通话 1分钟 5秒".
                h = (int) (seconds / 3600);
                temp = seconds % 3600;

                m = (int) (temp / 60);
                temp = temp % 60;

                s = (int) temp;

                if (h != 0) {
                    label = "通话 " + h + "小时 " + m + "分钟 " + s + "秒";
                }
                else if (m != 0) {
                    label = "通话 " + m + "分钟 " + s + "秒";
                }
                else {
                    label = "通话 " + s + "秒";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * 名字的索引字母，非英文字母返回 #
     */
    public static String getIndexLetter(String name) {
        String firstLetter = "";
        try {
            // A null name or one made only of whitespace returns "#".
            if (name == null) {
                return "#";
            }
            else if (name.trim().length() == 0) {
                return "#";
            }
            // The trim is used only for the emptiness check. A name with a leading space therefore
            // tests the space, and the result is "#".
            firstLetter = name.substring(0, 1).charAt(0) + "";

            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            Matcher matcher = pattern.matcher(firstLetter);
            // A single ASCII letter is upper-cased, so "alice" gives "A". Any other first
            // character, such as a CJK character or a digit, gives "#".
            if (matcher.matches()) {
                firstLetter = firstLetter.toUpperCase();
            }
            else {
                firstLetter = "#";
            }
        } catch (Exception e) {
            e.printStackTrace();
            StdLog.error(e);
            return "#";
        }

        return firstLetter;
    }

    /**
     * Format Relative Date. Sample 字符 用户界面显示
     */
    public static String formatRelativeDate(String dateTime) {
        String date_str = "";
        try {

            // Empty input returns "". Input is expected to be yyyy/MM/dd HH:mm:ss, or the same
            // with hyphens, which are converted to slashes first so that it can be compared with
            // currentDateTime.
            if (dateTime.length() > 0) {
                // 2011/12/10 09:38:37
                dateTime = dateTime.replace("-", "/");
                String localDateTime = DualUtil.currentDateTime();
                // Records from another year show the full yyyy/MM/dd date, without comparing days.
                if (!localDateTime.subSequence(0, 4).equals(dateTime.subSequence(0, 4))) {
                    date_str = dateTime.substring(0, 10);
                }
                else {
                    // Within the same year, both month/day parts become numbers worth month×100 +
                    // day, so "09/10" gives 910. Their difference is the day gap when both fall in
                    // the same month.
                    String recordMonthDay = dateTime.substring(5, 10).replace("/", "");
                    if (recordMonthDay.startsWith("0")) {
                        recordMonthDay = recordMonthDay.replaceFirst("0", "");
                    }

                    String todayMonthDay = localDateTime.substring(5, 10).replace("/", "");
                    if (todayMonthDay.startsWith("0")) {
                        todayMonthDay = todayMonthDay.replaceFirst("0", "");
                    }

                    todayMonthDay = todayMonthDay.replace(" ", "");
                    recordMonthDay = recordMonthDay.replace(" ", "");

                    int dateDiff = Integer.parseInt(todayMonthDay) - Integer.parseInt(recordMonthDay);
                    // A difference of exactly 1 shows "昨天" plus HH:mm. A difference of 0 or less,
                    // which includes times later than today, shows "今天". A difference of 2 or more
                    // shows just MM/dd.
                    if (dateDiff > 0 && dateDiff < 2) {
                        String[] dateStr = dateTime.split(" ");
                        // Input without a time part leaves date_str empty in the today and
                        // yesterday cases.
                        if (dateStr.length >= 2) {
                            date_str = "昨天 " + dateStr[1].substring(0, 5);
                        }
                    }
                    else if (dateDiff <= 0) {
                        String[] dateStr = dateTime.split(" ");
                        if (dateStr.length >= 2) {
                            date_str = "今天 " + dateStr[1].substring(0, 5);
                        }
                    }
                    else if (dateDiff >= 2) {
                        date_str = dateTime.substring(5, 10);

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date_str;
    }

    /**
     * 删除通话记录 by ID
     */
    public static boolean deleteCallLogById(Context context, String id) {

        try {
            ContentResolver cr = context.getContentResolver();
            // Returns true even when no row matches, because the count of deleted rows is ignored.
            // A permission failure or other exception is caught and gives false. A null id turns
            // into the text "null" and matches nothing.
            cr.delete(CallLog.Calls.CONTENT_URI, "_id=?", new String[] { String.valueOf(id) });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除通话记录 by 电话
     */
    public static boolean deleteCallLogsByNumber(Context context, String number) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // Selects the ids of rows whose number matches exactly, then deletes them one at a
            // time by id. A null cursor throws at moveToNext and is caught, giving false. The
            // finally block closes the cursor on every path.
            cursor = resolver.query(CallLog.Calls.CONTENT_URI, new String[] { "_id" }, "number=?", new String[] { number }, null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                resolver.delete(CallLog.Calls.CONTENT_URI, "_id=?", new String[] { id + "" });
            }
            // True means the loop ended without an error, not that any row was deleted.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

    /**
     * 删除信息 by ID
     */
    public static boolean deleteSmsById(Context ctx, String smsID) {

        try {
            ContentResolver cr = ctx.getContentResolver();
            Uri uri = Uri.parse("content://sms/");
            // Like deleteCallLogById, this returns true whenever no exception occurs, whether or
            // not a row was deleted.
            cr.delete(uri, "_id=?", new String[] { String.valueOf(smsID) });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 删除短信 by 地址
     */
    public static boolean deleteSmsByAddress(Context context, String address) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // The address must match exactly, so a number stored with a gateway prefix or in a
            // different format is not found. String.valueOf turns a null address into the text
            // "null".
            cursor = resolver.query(Uri.parse("content://sms/"), new String[] { "_id" }, "address = ? ", new String[] { String.valueOf(address) }, null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                // Each message is deleted through its own item URI, built by appending its id,
                // instead of using a selection.
                resolver.delete(Uri.parse("content://sms/" + id), null, null);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

    /**
     * 删除短信 by 地址和内容
     */
    public static boolean deleteSmsByAddressAndBody(Context context, String address, String body) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // Only messages whose address and body both match exactly are selected, so two
            // messages with the same text from one sender are both deleted.
            cursor = resolver.query(Uri.parse("content://sms/"), new String[] { "_id" }, "address = ? and body = ?", new String[] { String.valueOf(address), String.valueOf(body) }, null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                resolver.delete(Uri.parse("content://sms/" + id), null, null);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

}
