/*
 * Static helpers that check user input and turn raw values into display text. getSuction,
 * timeConversion, timingPrompt and getWeek read strings from the app's resources through the given
 * Context, so their output follows the current locale. timingPrompt sorts day indexes, then groups
 * them and uses getWeek for each day name. No state is kept between calls, so the methods can be
 * called in any order.
 */
package com.ls.hs1.utils;

import android.content.Context;

import com.ls.hs1.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseUtils {
    public static boolean isEmail(String str) {
        // A null string gives false instead of throwing.
        if (str == null)
            return false;

        // Only looks for an "@" anywhere in the string, so "a@" and "@" both pass.
        return (str.indexOf("@") > -1) ? true : false;
    }

    /**
     * 是正负整数 且不能是小数点
     */
    public static boolean isNumeric(String str) {
        // matches() must cover the whole string. At least one digit is needed, so the empty
        // string, a lone "-" and "1.5" fail. A null str throws from matcher().
        Pattern pattern = Pattern.compile("^-?[0-9]+");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    //密码匹配
    public static boolean pwdMatcher(String str) {
        // Allows 6 to 16 ASCII letters or digits; the two lookaheads reject strings that are all
        // digits or all letters, so "abc123" passes and "123456" fails. A null str throws from
        // matcher().
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public static int getZone() {
        // ZONE_OFFSET is the raw offset in milliseconds and leaves out daylight saving time.
        int zoneOffset = Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET);

        // Integer division truncates toward zero, so +5:30 (19800000 ms) gives 5 and -3:30 gives
        // -3.
        int hour = (zoneOffset) / 60 / 60 / 1000;

        return hour;
    }

    public static String getSuction(String suction, Context context) {
        String sContent = null;
        // Maps the name to a code first, then the code to a text; any other name gives null,
        // matching is case-sensitive, and a null suction throws when the switch runs.
        switch (suction) {
            case "auto":
                sContent = "1";
                break;
            case "quiet":
                sContent = "2";
                break;
            case "max":
                sContent = "3";
                break;
            case "silence":
                sContent = "0";
                break;
            default:
                break;
        }

        if (sContent == null) {
            return null;
        }

        switch (sContent) {
            case "0":
                return context.getResources().getString(R.string.silence_mode);
            case "1":
                return context.getResources().getString(R.string.The_standard_model);
            case "2":
                return context.getResources().getString(R.string.Gentle_mode);
            case "3":
                return context.getResources().getString(R.string.Superstrength_mode);
        }

        return null;
    }

    /**
     * 秒转时分 11:11
     */

    public static String timeConversion(long timeInSeconds, Context context) {
        String pm = context.getResources().getString(R.string.pm);
        String am = context.getResources().getString(R.string.am);
        long hours, minutes, seconds;
        int secondsRemaining;
        // Only whole minutes past the hour count; for 52200 the remainder is 1800, so 14 hours and
        // 30 minutes.
        secondsRemaining = (int) (timeInSeconds % 3600);
        if (timeInSeconds >= 3600) {
            hours = timeInSeconds / 3600;
            if (secondsRemaining != 0 && secondsRemaining >= 60) {
                minutes = secondsRemaining / 60;
                seconds = secondsRemaining % 60;
            } else {
                minutes = 0;
                seconds = 0;
            }
        } else {
            hours = 0;
            minutes = timeInSeconds / 60;
            seconds = timeInSeconds % 60;
        }

        // Switches to a 12-hour clock with the am/pm text placed right before the time: 52200
        // gives pm + "02:30", 45000 gives pm + "12:30", and 1500 (hour 0) gives am + "12:25".
        if (hours > 12) {
            hours = hours - 12;
            return pm + (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes);
        } else if (hours == 12) {
            return pm + hours + ":" + (minutes < 10 ? "0" + minutes : minutes);
        } else if (hours == 0) {
            return am + "12" + ":" + (minutes < 10 ? "0" + minutes : minutes);
        } else {
            return am + (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes);
        }
    }

    public static String timingPrompt(ArrayList<Integer> day, Context mContext) {

        StringBuilder stringBuilder;

        // An empty list returns null; a null list throws.
        if (day.size() == 0) {
            return null;
        }

        Integer[] arrDay = new Integer[day.size()];
        stringBuilder = new StringBuilder();
        List<String> dayValue = new ArrayList<>();

        int i = 0;
        for (; i < day.size(); i++) {
            arrDay[i] = day.get(i);
        }


        // Sorts the copy ascending with an exchange sort; j starts at i + 1, so the XOR swap never
        // works on a single slot.
        if (day.size() > 1) {
            for (i = 0; i < arrDay.length; i++) {
                for (int j = i + 1; j < arrDay.length; j++) {
                    if (arrDay[i] > arrDay[j]) {
                        arrDay[i] = arrDay[i] ^ arrDay[j];
                        arrDay[j] = arrDay[i] ^ arrDay[j];
                        arrDay[i] = arrDay[i] ^ arrDay[j];
                    }
                }
            }
        }

        // Copies into a resizable ArrayList because the remove calls below would fail on the
        // fixed-size list from Arrays.asList.
        List<Integer> as = new ArrayList(Arrays.asList(arrDay));

        // Size counts duplicate entries too, so any seven entries give the every-day text.
        if (as.size() == 7) {
            stringBuilder.append(mContext.getResources().getString(R.string.laser_Everyday));

        } else if (as.size() > 5 && as.size() < 7) {

            int start;
            int end;
            int consecutive = 1;
            start = as.get(0);
            end = as.get(as.size() - 1);

            // Sunday (0) is moved to the front and Saturday (6) to the end, so the rest can be
            // checked for a Monday to Friday run.
            if (start == 0) {
                stringBuilder.append(getWeek(start, mContext) + ",");
                as.remove(0);
            }
            if (end == 6) {
                as.remove(as.size() - 1);
            }

            for (int r = 0; r < as.size(); r++) {
                dayValue.add(getWeek(as.get(r), mContext));


                if (r < as.size() - 1) {
                    // Any gap bigger than one day marks the run as broken.
                    if (as.get(r + 1) - as.get(r) > 1) {
                        consecutive = 0;
                    }
                }

            }
            // With [1,2,3,4,5,6], Saturday is taken off and 1 to 5 stay consecutive, so the text
            // is the Mon-to-Fri text, then ",", then Saturday; with [0,1,2,4,5,6] it is "Sun,"
            // then "Mon Tue Thu Fri " then Saturday.
            if (consecutive != 0 && dayValue.size() == 5) {
                stringBuilder.append(mContext.getResources().getString(R.string.laser_Mon_to_Fri) + (end == 6 ? "," : ""));

            } else {
                for (i = 0; i < dayValue.size(); i++) {
                    stringBuilder.append(dayValue.get(i) + " ");
                }
            }

            if (end == 6) {
                stringBuilder.append(getWeek(end, mContext));
            }
        } else {
            // Counts other than six or seven list each name followed by a space, keeping the
            // trailing space.
            for (i = 0; i < as.size(); i++) {
                stringBuilder.append(getWeek(as.get(i), mContext) + " ");
            }
        }

        return stringBuilder.toString();
    }

    private static String getWeek(int w, Context mContext) {
        String day = null;
        // 0 is Sunday through 6 Saturday; any value outside 0 to 6 also shows as Sunday.
        switch (w) {
            case 0:
                day = mContext.getResources().getString(R.string.laser_Sun);
                break;
            case 1:
                day = mContext.getResources().getString(R.string.laser_Mon);
                break;
            case 2:
                day = mContext.getResources().getString(R.string.laser_Tue);
                break;
            case 3:
                day = mContext.getResources().getString(R.string.laser_Wed);
                break;
            case 4:
                day = mContext.getResources().getString(R.string.laser_Thur);
                break;
            case 5:
                day = mContext.getResources().getString(R.string.laser_Fri);
                break;
            case 6:
                day = mContext.getResources().getString(R.string.laser_Sat);
                break;
            default:
                day = mContext.getResources().getString(R.string.laser_Sun);
                break;
        }
        return day;
    }

    public static String strListToString(List<String> stringList) {
        // A null list returns null instead of being joined.
        if (stringList == null) {
            return null;
        }
        String result = StringUtil.join(stringList, "、");
        return result;
    }

    /**
     * 秒转时分 11:11
     */
    public static String timeToStr(long timeInSeconds) {
        long hours, minutes, seconds;
        int secondsRemaining;
        // Same hour and minute split as timeConversion, but the hours never wrap: 3725 gives
        // "01:02" and 90000 gives "25:00".
        secondsRemaining = (int) (timeInSeconds % 3600);
        if (timeInSeconds >= 3600) {
            hours = timeInSeconds / 3600;
            if (secondsRemaining != 0 && secondsRemaining >= 60) {
                minutes = secondsRemaining / 60;
                seconds = secondsRemaining % 60;
            } else {
                minutes = 0;
                seconds = 0;
            }
        } else {
            hours = 0;
            minutes = timeInSeconds / 60;
            seconds = timeInSeconds % 60;
        }
        return (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes);
    }

}
