/*
 * Formats and parses times with SimpleDateFormat in the default time zone, and turns a count of
 * seconds into a 12-hour label. Inputs in seconds are multiplied by 1000 before a Date is built,
 * while getDateToString and getStringToDate work in milliseconds. Each call builds its own
 * formatter.
 */
package com.ls.hs1.utils;

import android.content.Context;
import android.provider.Settings;

import com.ls.hs1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public final static String FORMAT_HM = "HH:mm";

    public static String getCurrentDay() {
        // Today's date as yyyy-MM-dd in the device's default zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 秒级时间戳转常用的时间格式
     *
     * @param time
     * @param formats
     * @return
     */
    public static String timeStamp2Date(long time, String formats) {
        // Null or empty formats fall back to yyyy-MM-dd HH:mm:ss; time is in seconds, so 1 becomes
        // 1000 ms.
        if (formats == null || formats.isEmpty()) {
            formats = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(formats);
        return sdf.format(new Date(time * 1000l));
    }

    public static String timeStamp2Date(java.util.Date time, String formats) {
        if (formats == null || formats.isEmpty()) {
            formats = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(formats);
        return sdf.format(time);
    }

    /**
     * @param format:yyyy-MM-dd
     */
    public static String getDateToString(long time, String format) {
        // time is in milliseconds, unlike timeStamp2Date.
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(d);
    }

    /**
     * On a parse failure the stack trace is printed and the current time in milliseconds is
     * returned, because date starts as new Date().
     */
    public static long getStringToDate(String dateString, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * miao is in seconds. Hours 00 through 11 return true and 12 through 23 return false, so noon
     * counts as PM.
     */
    public static boolean isAM(long miao) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        int hour = Integer.parseInt(sdf.format(new Date(miao * 1000l)));
        if (hour < 12) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean is24Hour(Context context) {
        boolean b = false;
        // An unset value or 12 yields false; only the exact value 24 yields true.
        String str = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.System.TIME_12_24);
        if (str != null && str.equals("24")) {
            b = true;
        }
        return b;
    }

    /**
     * @return 返回:PM01:30 形式的时间
     */
    public static String timeConversionAtThe(long cleanTime) {
        long houre = 0;//小时
        long min = 0;
        long sec = 0;
        long temp = 0;
        //计算小时
        temp = cleanTime % 3600;
        // cleanTime is a count of seconds. Seconds are computed here but never printed. Example:
        // 49500 gives hour 13 and remainder 2700, so min is 45, and 13 minus 12 gives PM01:45.
        // Likewise 43200 gives PM12:00 and 1800 gives AM00:30.
        if (cleanTime >= 3600) {
            houre = cleanTime / 3600;
            if (temp != 0) {
                if (temp < 60) {
                    sec = temp;
                } else {
                    min = temp / 60;
                }
            }
        } else {
            min = cleanTime / 60;
            sec = cleanTime % 60;
        }
        // Hours above 12 are shifted down by 12; hour 12 stays as it is and takes PM; hours 0 to
        // 11 take AM without a shift.
        if (houre > 12) {
            houre = houre - 12;
            return "PM" + (houre < 10 ? "0" + houre : houre) + ":" + (min < 10 ? "0" + min : min);
        } else if (houre == 12) {
            return "PM" + (houre == 0 ? "00" : houre) + ":" + (min < 10 ? "0" + min : min);
        } else {
            return "AM" + (houre < 10 ? "0" + houre : houre) + ":" + (min < 10 ? "0" + min : min);
        }
    }

    /**
     * Same split as the method above, but AM and PM come from string resources and hour 0 prints
     * as 12, so 1800 gives the am string followed by 12:30.
     */
    public static String timeConversionAtThe(Context context, long cleanTime) {
        long houre = 0;//小时
        long min = 0;
        long sec = 0;
        long temp = 0;
        //计算小时
        temp = cleanTime % 3600;
        if (cleanTime >= 3600) {
            houre = cleanTime / 3600;
            if (temp != 0) {
                if (temp < 60) {
                    sec = temp;
                } else {
                    min = temp / 60;
                }
            }
        } else {
            min = cleanTime / 60;
            sec = cleanTime % 60;
        }
        String pm = context.getResources().getString(R.string.pm);
        String am = context.getResources().getString(R.string.am);
        if (houre > 12) {
            houre = houre - 12;
            return pm + (houre < 10 ? "0" + houre : houre) + ":" + (min < 10 ? "0" + min : min);
        } else if (houre == 12) {
            return pm + (houre) + ":" + (min < 10 ? "0" + min : min);
        } else if (houre == 0) {
            return am + "" + 12 + ":" + (min < 10 ? "0" + min : min);
        } else {
            return am + (houre < 10 ? "0" + houre : houre) + ":" + (min < 10 ? "0" + min : min);
        }
    }
}
