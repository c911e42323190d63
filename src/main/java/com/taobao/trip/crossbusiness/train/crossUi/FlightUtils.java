/*
 * Static helpers that turn loosely formatted strings into values and display text: lenient boolean
 * and int parsing, minute counts into Chinese or English duration labels, and date or date-time
 * strings into a time of day, an "MM.dd" date or a Chinese weekday name. Every public method and
 * each runnable first asks InstrumentAPI whether the surgeon object in its own static $surgeonFlag
 * field supports its string id. If it does, the whole call goes to surgeon$dispatch and that
 * result is returned; otherwise the local body runs. The methods share no state, and each
 * SimpleDateFormat they use is created inside the call.
 */
package com.taobao.trip.crossbusiness.train.crossUi;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import mivevan.android.uniapi.UniApi;

public class FlightUtils {
    /**
     * Each method reads this once into a local, so the support check and the dispatch use the same
     * object.
     */
    private static transient ISurgeon $surgeonFlag;

    static {
        // Formats are created at class load but not kept.
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        new SimpleDateFormat("MM月dd日 E HH:mm", Locale.CHINA);
        new SimpleDateFormat("MM-dd E", Locale.CHINA);
        new SimpleDateFormat("HH:mm", Locale.CHINA);
    }

    /**
     * Gives true for "true" in any letter case, since Boolean.parseBoolean ignores case, or for
     * exactly "1"; null, "", "yes", " 1" or "01" give false.
     */
    public static boolean toBoolean(String value) {
        // Starts true and is cleared only when neither the boolean test nor the "1" test passes.
        boolean result = true;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            return ((Boolean) surgeon.surgeon$dispatch("49", new Object[]{value})).booleanValue();
        } else if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            try {
                if (!Boolean.parseBoolean(value)) {
                    if (!"1".equals(value)) {
                        result = false;
                    }
                }
                return result;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Parses a plain decimal int; null, empty, non-numeric, padded (" 7") or out-of-range input
     * such as "3000000000" gives 0, so a result of 0 does not tell a real "0" from a failure.
     */
    public static int toInt(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            return ((Integer) surgeon.surgeon$dispatch("48", new Object[]{value})).intValue();
        } else if (TextUtils.isEmpty(value)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Splits totalMinutes into hours and minutes with no padding. 125 gives "2时5分" and 60 gives
     * "1时". 0 or any negative value gives "".
     */
    public static String formatDurationCn(int totalMinutes) {
        String hoursPart;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            return (String) surgeon.surgeon$dispatch("42", new Object[]{Integer.valueOf(totalMinutes)});
        }
        // Java division truncates toward zero, so a negative total gives hours and minutes that
        // are both non-positive, and the two tests below skip them.
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        if (hours > 0) {
            hoursPart = hours + "时";
        } else {
            hoursPart = "";
        }
        if (minutes > 0) {
            return hoursPart + minutes + "分";
        }
        return hoursPart;
    }

    /**
     * English form of formatDurationCn: 125 gives "2h5m", 60 gives "1h" and 45 gives "45m". Each
     * part appears only when positive, so 0 and any negative value, such as -61 (hours -1, minutes
     * -1), give "".
     */
    public static String formatDurationEn(int totalMinutes) {
        String hoursPart;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            return (String) surgeon.surgeon$dispatch("43", new Object[]{Integer.valueOf(totalMinutes)});
        }
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        if (hours > 0) {
            hoursPart = hours + "h";
        } else {
            hoursPart = "";
        }
        if (minutes > 0) {
            return hoursPart + minutes + "m";
        }
        return hoursPart;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm" and returns "HH:mm". DateFormat.parse(String) stops once the
     * pattern is matched, so trailing seconds are ignored and "... 08:05:30" yields "08:05";
     * out-of-range fields roll over because parsing is lenient by default.
     */
    public static String formatTimeOfDay(String dateTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{dateTime});
        }
        try {
            return new SimpleDateFormat("HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime));
        } catch (ParseException e) {
            Log.w("StackTrace", e);
            // The fallback drops the 11-character "yyyy-MM-dd " prefix. A null input, or one
            // shorter than 11 characters, gives "".
            return (dateTime == null || dateTime.length() < 11) ? "" : dateTime.substring(11);
        } catch (Exception e) {
            // Catches other failures, such as the NullPointerException from parsing null, and
            // applies the same substring fallback.
            Log.w("StackTrace", e);
            return (dateTime == null || dateTime.length() < 11) ? "" : dateTime.substring(11);
        }
    }

    /**
     * Turns "yyyy-MM-dd" into "MM.dd"; null, empty or unparsable input gives "". Lenient parsing
     * rolls a month of 13 into January of the next year, so month 13 day 05 gives "01.05".
     */
    public static String formatDateDot(String date) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{date});
        } else if (date == null || "".equals(date)) {
            return "";
        } else {
            try {
                return new SimpleDateFormat("MM.dd").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            } catch (ParseException e) {
                Log.w("StackTrace", e);
                return "";
            } catch (Exception e) {
                Log.w("StackTrace", e);
                return "";
            }
        }
    }

    /**
     * Returns "周一" through "周六", or "周日" for Sunday, for a "yyyy-MM-dd" date. The parser and the
     * Calendar both use the default time zone, so the day does not shift. Unparsable text gives
     * null rather than "". A null date throws NullPointerException to the caller, because only
     * ParseException is caught.
     */
    public static String getWeekdayName(String date) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{date});
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(date));
            String weekday = "周";
            // Sunday replaces the "周" prefix, and every other day appends to it.
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                weekday = "周日";
            }
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                weekday = weekday + "一";
            }
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                weekday = weekday + "二";
            }
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                weekday = weekday + "三";
            }
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                weekday = weekday + "四";
            }
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                weekday = weekday + "五";
            }
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                // Saturday returns at once; every other day falls through to the final return with
                // its suffix already added.
                return weekday + "六";
            }
            return weekday;
        } catch (ParseException e) {
            Log.w("StackTrace", e);
            return null;
        }
    }

    /**
     * Checks its own $surgeonFlag for id "1", passing itself as the argument. Otherwise it calls
     * UniApi.g() and, on any exception, passes the message to UniApi.c().e with the key
     * "trackCtrlClickedOnPage".
     */
    private static final class ClickTrackRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            try {
                UniApi.g();
                throw null;
            } catch (Exception e) {
                // The inner try keeps a failure in that call from escaping run(); such a failure
                // only prints its stack trace.
                try {
                    UniApi.c().e("trackCtrlClickedOnPage", e.getMessage());
                } catch (Exception logError) {
                    logError.printStackTrace();
                }
            }
        }
    }

    /**
     * Same body as ClickTrackRunnable, but checks id "1" against its own separate $surgeonFlag.
     */
    private static final class SecondClickTrackRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            try {
                UniApi.g();
                throw null;
            } catch (Exception e) {
                try {
                    UniApi.c().e("trackCtrlClickedOnPage", e.getMessage());
                } catch (Exception logError) {
                    logError.printStackTrace();
                }
            }
        }
    }

    /**
     * Same body again, with a third separate $surgeonFlag for its id "1" check.
     */
    private static final class ThirdClickTrackRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            try {
                UniApi.g();
                throw null;
            } catch (Exception e) {
                try {
                    UniApi.c().e("trackCtrlClickedOnPage", e.getMessage());
                } catch (Exception logError) {
                    logError.printStackTrace();
                }
            }
        }
    }
}
