/*
 * Converts between time strings, epoch milliseconds and Date objects through shared static
 * SimpleDateFormat patterns, and builds the device's current UTC offset as text such as "+05:30".
 * Callers choose one of the public format fields and pass it to the parse or format helpers, so
 * these fields are state shared by every caller; getGMTTime also leaves the format it is given set
 * to GMT. The ISO 8601 helpers convert between an offset written with a colon and the colonless
 * form that the 'Z' pattern letter reads and writes. A time-zone XML asset can also be read into a
 * map.
 */
package com.raltania.family.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {
    /**
     * Log tag used only by StringToMillis; its text differs from the class name, so log filters
     * must match this value.
     */
    private static String TAG = "TimeHepler";
    /**
     * 线程不安全，用的时候要多加小心
     */
    public static SimpleDateFormat FORMATE_MD_HM = new SimpleDateFormat("MM-dd HH:mm");
    public static SimpleDateFormat FORMATE_YY_MD = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat FORMATE_YM_HM_ONE = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    public static SimpleDateFormat FORMATE_YM_HM_TWO = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    public static SimpleDateFormat FORMATE_YM_HM_THREE = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
    public static SimpleDateFormat FORMATE_YM_HM_FOUR = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat FORMATE_YM_HM_FOUR_SSS = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS");

    public static SimpleDateFormat FORMATE_YM_HM_FIVE = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    // for en format time tran
    public static SimpleDateFormat FORMATE_EN_MYHM = new SimpleDateFormat(
            "MMM yy HH:mma");
    public static SimpleDateFormat FORMATE_EN_MDHM = new SimpleDateFormat(
            "MMMdd HH:mm");

    /**
     * 格林威治时间 yyyy-MM-dd'T'HH:mm:ss.SSS
     */
    public static SimpleDateFormat FORMATE_GMT = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS");
    /**
     * The 'Z' letter reads and writes offsets without a colon, such as "+0800", which is why
     * ISO86012Date and Date2ISO8601 rewrite offsets. The fixed locale keeps the output independent
     * of the device language.
     */
    public static SimpleDateFormat ISO8601_FMT = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZ", Locale.GERMANY);

    /**
     * UTC yyyy-MM-dd'T'HH:mm:ss'Z'
     */
    public static SimpleDateFormat FORMATE_UTC = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'");
    /**
     * Location zone
     */
    public static SimpleDateFormat LOCAL_ZONE = new SimpleDateFormat("Z");

    /**
     * mmss
     */
    public static SimpleDateFormat FORMATE_MS = new SimpleDateFormat("mmss");
    /**
     * mm:ss
     */
    public static SimpleDateFormat FORMATE_M_S = new SimpleDateFormat("mm:ss");
    /**
     * MM-dd
     */
    public static SimpleDateFormat FORMATE_M_D = new SimpleDateFormat("MM-dd");

    /**
     * Writes no offset; getISO8601 appends one from getGmtTimeZone to this output.
     */
    public static SimpleDateFormat ISO8601 = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss");

    /**
     * 将 字符串时间 转化为毫秒 eg:detailTime: 21:00
     *
     * @param detailTime
     * @param timeFormat
     * @return
     */
    public static long StringToMillis(String detailTime, SimpleDateFormat timeFormat) {
        // Empty or null input returns 0, the same value a parse failure returns, so callers cannot
        // tell the two cases apart from the result.
        if (TextUtils.isEmpty(detailTime)) {
            return 0;
        }
        long mill = 0;
        // 获取当前日期
        String curDate = FORMATE_YY_MD.format(new Date());
        Calendar c = Calendar.getInstance();
        // Today's date as yyyy-MM-dd is joined to detailTime with a space, so timeFormat must
        // describe the whole joined text; for example, "21:00" with FORMATE_YM_HM_FIVE parses as
        // today at 21:00 in the default zone and returns that moment in epoch millis.
        try {
            // 获取到具体的时间
            c.setTime(timeFormat.parse(curDate + " " + detailTime));
            mill = c.getTimeInMillis();
            Log.i(TAG, "时间转化后的毫秒数为：" + c.getTimeInMillis());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mill;
    }

    /**
     * <功能描述> 将 字符串时间 转化为毫秒 eg:detailTime: 21:00
     *
     * @param detailTime
     * @param timeFormat
     * @return
     */
    public static long String2Millis(String detailTime, SimpleDateFormat timeFormat) {
        // Unlike StringToMillis, detailTime is parsed as given, so it must carry its own date;
        // "21:00" with an "HH:mm" format yields that time on the epoch day, not today.
        if (TextUtils.isEmpty(detailTime)) {
            return 0;
        }
        long mill = 0;
        Calendar c = Calendar.getInstance();
        try {
            // 获取到具体的时间
            c.setTime(timeFormat.parse(detailTime));
            mill = c.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mill;
    }

    /**
     * 获取当前时间的字符串表示
     *
     * @param dateFormate
     * @return
     */
    public static String getCurrentTime(SimpleDateFormat dateFormate) {
        return dateFormate.format(new Date());
    }

    /**
     * Formats epoch milliseconds in whatever time zone the given format currently holds.
     */
    public static String TimeInMillis2Date(SimpleDateFormat dateFormate, long mills) {
        return dateFormate.format(new Date(mills));
    }

    /**
     * 获取GMT 时间
     *
     * @param dateFormate
     * @return
     */
    public static String getGMTTime(SimpleDateFormat dateFormate) {
        TimeZone zone = TimeZone.getTimeZone("GMT");
        Date date = new Date();
        // setTimeZone changes the caller's format object, so every later use of that same format,
        // including calls through other helpers here, also renders in GMT.
        dateFormate.setTimeZone(zone);
        String time = dateFormate.format(date);
        return time;
    }

    public static String getTimeZone() {
        // ZONE_OFFSET plus DST_OFFSET gives the current offset, kept in minutes, so +5:30 gives
        // "+05:30" and -5:00 gives "-05:00". Zero gives "00:00" with no sign.
        Calendar cal = Calendar.getInstance();
        int zone = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        zone = zone / (60 * 1000);
        String zoneStr = String.format("%02d:%02d", Math.abs(zone) / 60, Math.abs(zone) % 60);
        if (zone > 0) {
            zoneStr = "+" + zoneStr;
        } else if (zone < 0) {
            zoneStr = "-" + zoneStr;
        }
        return zoneStr;
    }

    /**
     * Unlike getTimeZone, DST is added only when the default zone is in daylight time at this
     * moment, and a zero offset still gets a '+' sign: 0 gives "+00:00", and -300 minutes gives
     * "-05:00".
     */
    public static String getGmtTimeZone(Context cext) {
        TimeZone tz = TimeZone.getDefault();
        boolean inDaylight = tz.inDaylightTime(new Date());
        int offset = tz.getRawOffset();
        if (inDaylight) {
            offset += tz.getDSTSavings();
        }
        // Milliseconds become whole minutes; for example, 19800000 ms becomes 330, which is later
        // split into 330/60 = 5 hours and 330%60 = 30 minutes, giving "+05:30".
        offset = offset / 60000;
        char sign = '+';
        if (offset < 0) {
            sign = '-';
            offset = -offset;
        }
        StringBuilder builder = new StringBuilder(9);
        builder.append(sign);
        appendNumber(builder, 2, offset / 60);
        builder.append(':');
        appendNumber(builder, 2, offset % 60);

        String str = builder.toString();
        Logger.d("Timezone：" + str);
        return str;
    }

    /**
     * Left-pads value with zeros up to count digits; for example, count 2 and value 5 give "05",
     * while a value with more digits than count is appended whole.
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = java.lang.Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    /**
     * Reads the time_zone.xml asset into a PhoneTimeZones object through the Simple XML Persister
     * and returns that object's map; any failure, including a missing asset, is printed and null
     * is returned.
     */
    private static Map<String, String> praseXml(Context cext) {
        Map<String, String> map = null;
        try {
            InputStream inputStream = cext.getAssets().open("time_zone.xml");
            Serializer serializer = new Persister(new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>"));
            PhoneTimeZones obj = serializer.read(PhoneTimeZones.class, inputStream);
            map = obj.getMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * ISO8601格式的时间字符串
     *
     * @param dateStr
     * @return
     */
    public static Date ISO86012Date(String dateStr) {
        // The offset colon is removed first, so "+08:00" becomes "+0800"; only '+' offsets of the
        // form +0d:00 are rewritten, and other offsets pass through unchanged. A null dateStr
        // throws here, and a parse failure returns null.
        dateStr = dateStr.replaceAll("\\+0([0-9]){1}\\:00", "+0$100");
        Date date = null;
        try {
            date = ISO8601_FMT.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将Date对象按照ISO8601格式转换为字符串返回
     *
     * @param date
     * @return
     */
    public static String Date2ISO8601(Date date) {
        String str = ISO8601_FMT.format(date);
        // Puts the colon back for the same offsets, so "+0800" becomes "+08:00"; negative offsets
        // and offsets that are not whole hours keep the colonless form.
        str = str.replaceAll("\\+0([0-9]){1}00", "+0$1\\:00");
        return str;
    }

    /**
     * get time string with time zone
     *
     * @param cext
     * @return
     */
    public static String getISO8601(Context cext) {
        // Local wall time followed by the current offset, for example "...T21:00:00+05:30".
        return ISO8601.format(new Date()) + getGmtTimeZone(cext);
    }
}
