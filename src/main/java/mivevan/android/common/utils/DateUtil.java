/*
 * Date helpers that format, parse, compare and step dates with SimpleDateFormat and Calendar,
 * which use the default time zone and locale. Several methods fail soft: they log the exception
 * under the tag "StackTrace" and return null, 0 or an empty string. Callers therefore cannot tell
 * a failure from a real zero or empty result. Each checked method first defers to the $surgeonFlag
 * hook when InstrumentAPI reports support for its key, and formatMillis and getWeekdayName check
 * it a second time midway. The short-named methods at the end forward to the checked ones.
 */
package mivevan.android.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.util.DateFormatter;
import app.util.PatternDateFormatter;

public class DateUtil {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 获取当前日期
     */
    public static String getCurrentDate(String pattern) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{pattern});
        }
        String ret = null;
        try {
            // An invalid pattern makes the SimpleDateFormat constructor throw; that is caught, and
            // null is returned.
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            GregorianCalendar mCal = new GregorianCalendar();
            Date d = mCal.getTime();
            ret = formatter.format(d);
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }

        return ret;
    }

    /**
     * Format millis long.
     *
     * @param millis the millis
     * @return the string
     */
    public static String formatMillis(long millis) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{millis});
        }
        Date date = new Date(millis);
        // The hook is checked again with the built Date, so a hook for that key can replace just
        // the formatting step.
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "5")) {
            return (String) surgeon1.surgeon$dispatch("5", new Object[]{date});
        }
        // The pattern is fixed at "yyyy-MM-dd", so the time of day is dropped.
        return PatternDateFormatter.format("yyyy-MM-dd", date);
    }

    /**
     * 按格式格式化日期
     */
    public static String formatDate(Date date, String pattern) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            return (String) surgeon.surgeon$dispatch("34", new Object[]{date, pattern});
        }
        // PatternDateFormatter takes the pattern first, the reverse of this method's parameter
        // order.
        return PatternDateFormatter.format(pattern, date);
    }

    /**
     * 按格式格式化当前时间
     */
    public static String formatNow(String pattern) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{pattern});
        }
        // Nothing is caught here, so an invalid pattern throws to the caller, unlike in
        // getCurrentDate.
        return DateFormatter.formatNow(new SimpleDateFormat(pattern));
    }

    /**
     * 比较两个日期的大小
     * 0：参数不合法或date0=date1
     * 负数：date0<date1
     * 正数：date0>date1
     */
    public static int compareDates(String sdfPattern, String date0, String date1) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            return (Integer) surgeon.surgeon$dispatch("28", new Object[]{sdfPattern, date0, date1});
        }
        // A null date on either side returns 0, the same value as equal dates.
        if (date0 != null && date1 != null) {
            // The pattern is parsed outside the try, so a null or invalid pattern throws instead
            // of returning 0.
            SimpleDateFormat formatter = new SimpleDateFormat(sdfPattern);
            Calendar c0 = Calendar.getInstance();
            Calendar c1 = Calendar.getInstance();
            try {
                Date d0 = formatter.parse(date0);
                Date d1 = formatter.parse(date1);
                c0.setTime(d0);
                c1.setTime(d1);
            } catch (ParseException e) {
                // A parse failure also returns 0 and cannot be told apart from equal dates.
                Log.w("StackTrace", e);
                return 0;
            } catch (Exception ex) {
                Log.w("StackTrace", ex);
                return 0;
            }
            // Calendar.compareTo gives -1, 0 or 1: with "yyyy-MM-dd", "2014-01-01" against
            // "2014-02-01" gives -1.
            return c0.compareTo(c1);
        }
        //默认日期相同
        return 0;

    }

    /**
     * 判断两个日期的差数差
     */
    public static int daysBetween(String startTime, String endTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            return (Integer) surgeon.surgeon$dispatch("26", new Object[]{startTime, endTime});
        }
        long between_days = 0;
        try {
            Date d1 = new SimpleDateFormat("yyyy-MM-dd").parse(startTime);
            Date d2 = new SimpleDateFormat("yyyy-MM-dd").parse(endTime);
            long time1 = d1.getTime();
            long time2 = d2.getTime();
            long diff = time2 - time1;
            // Whole days come from truncating division of milliseconds by 86,400,000. "2014-01-01"
            // to "2014-01-10" gives 9, the reverse order gives -9, and any failure leaves 0.
            between_days = diff / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            Log.w("StackTrace", e);
        } catch (Exception ex) {
            Log.w("StackTrace", ex);
        }

        return (int) between_days;
    }

    /**
     * 解析日期
     */
    public static long parseToMillis(String strValue, String pattern) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (Long) surgeon.surgeon$dispatch("24", new Object[]{strValue, pattern});
        }
        // Null or unparseable text returns 0, the same value as the epoch instant.
        long millis = 0;
        if (strValue != null) {
            // Only ParseException is caught, so a null or invalid pattern throws to the caller.
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            try {
                Date d = formatter.parse(strValue);
                millis = d.getTime();
            } catch (ParseException e) {
                Log.w("StackTrace", e);
            }
        }
        return millis;
    }

    /**
     * 解析日期（默认格式"yyyy-MM-dd HH:mm"）
     * @param strDate
     * @return
     */
    public static long parseMinuteTimestamp(String strDate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Long) surgeon.surgeon$dispatch("21", new Object[]{strDate});
        }
        long millis = 0;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // A null strDate makes parse throw NullPointerException, which the general handler
            // catches, so the result is 0.
            Date d = formatter.parse(strDate);
            millis = d.getTime();
        } catch (ParseException e) {
            Log.w("StackTrace", e);
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
        return millis;
    }

    /**
     * 解析日期
     * @param strDate
     * @return
     */
    public static Date parseDate(String strDate, String pattern) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (Date) surgeon.surgeon$dispatch("33", new Object[]{strDate, pattern});
        }
        // Both null and empty text return null without parsing.
        if (TextUtils.isEmpty(strDate)) {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            return formatter.parse(strDate);
        } catch (ParseException e) {
            Log.w("StackTrace", e);
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
        return null;
    }

    /**
     * 后一天
     * @param millis
     * @return
     */
    public static long nextDay(long millis) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Long) surgeon.surgeon$dispatch("13", new Object[]{millis});
        }
        // This is a fixed 86,400,000 ms step, not a calendar day, so across a daylight-saving
        // change the result lands an hour off the same clock time.
        return millis + 24 * 60 * 60 * 1000;
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, which runs from 1 for Sunday to 7 for Saturday,
     * so index 0 is "周日".
     */
    public static final String[] WEEKDAY_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 获取星期名
     */
    public static String getWeekday(Date date) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{date});
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK is always 1 to 7, so the index stays within the seven names.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return WEEKDAY_NAMES[index];
    }

    /**
     * 描述：获取星期.
     *
     * @param sdate the sdate
     * @return the weekday name
     */
    public static String getWeekdayName(String sdate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{sdate});
        }
        String week = "";

        Calendar c = Calendar.getInstance();
        // Same splitting as CalendarHelper.parseCalendar: null, or any count of parts other than
        // three, gives null.
        if (sdate == null) return null;

        String[] dates = sdate.split("-");
        if (dates.length == 0 | dates.length != 3) {
            return null;
        }

        // Integer.valueOf is not guarded here, so a non-numeric part throws NumberFormatException
        // to the caller.
        c.set(Calendar.YEAR, Integer.valueOf(dates[0]));
        c.set(Calendar.MONTH, Integer.valueOf(dates[1]) - 1);
        c.set(Calendar.DATE, Integer.valueOf(dates[2]));
        // For "2014-10-01", DAY_OF_WEEK is 4 (Wednesday), so the switch yields "周三".
        int weekday = c.get(Calendar.DAY_OF_WEEK);

        ISurgeon surgeon1 = $surgeonFlag;
        // This second hook check receives the computed weekday number, letting a hook replace only
        // the naming step.
        if (InstrumentAPI.support(surgeon1, "12")) {
            return (String) surgeon1.surgeon$dispatch("12", new Object[]{weekday});
        }

        // The cases cover every DAY_OF_WEEK value, so the empty initial value of week is never
        // what gets returned here.
        switch (weekday) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        return week;
    }

    /**
     * 描述：日期增加天数.
     *
     * @param strDate the str date
     * @return the string
     */
    public static String addDays(final String strDate, final int amount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (String) surgeon.surgeon$dispatch("37", new Object[]{strDate, amount});
        }
        String strDate0 = "";

        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = formatter.parse(strDate);
            c.setTime(date);
            c.add(Calendar.DATE, amount);
            //转化为String
            strDate0 = formatter.format(c.getTime());
        } catch (ParseException e) {
            Log.w("StackTrace", e);
        } catch (Exception ex) {
            Log.w("StackTrace", ex);
        }

        // A parse failure, including a null strDate, returns the empty string.
        return strDate0;
    }
    /**
     * 日期加天数
     *
     */
    public static String addDaysAsText(final String strDate, final int amount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            return (String) surgeon.surgeon$dispatch("35", new Object[]{strDate, amount});
        }
        // Same steps and results as addDays, reached through its own hook key.
        String strDate0 = "";

        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = formatter.parse(strDate);
            c.setTime(date);
            c.add(Calendar.DATE, amount);
            //转化为String
            strDate0 = formatter.format(c.getTime());
        } catch (ParseException e) {
            Log.w("StackTrace", e);
        } catch (Exception ex) {
            Log.w("StackTrace", ex);
        }

        return strDate0;
    }

    // Other names callers use for the same operations.

    public static int a(String sdfPattern, String date0, String date1) {
        // Forwards to compareDates.
        return compareDates(sdfPattern, date0, date1);
    }

    public static int compareDate(String sdfPattern, String date0, String date1) {
        // Forwards to compareDates.
        return compareDates(sdfPattern, date0, date1);
    }

    /**
     * Forwards to parseToMillis.
     */
    public static long b(String strValue, String pattern) {
        return parseToMillis(strValue, pattern);
    }

    /**
     * Forwards to formatMillis.
     */
    public static String f(long millis) {
        return formatMillis(millis);
    }

    /** The label a date shows in lists: its weekday. */
    public static String formatDisplayDate(Date date) {
        // A null date throws from Calendar.setTime inside getWeekday.
        return getWeekday(date);
    }

    public static int getIntervalDays(String startTime, String endTime) {
        // Forwards to daysBetween.
        return daysBetween(startTime, endTime);
    }

    public static String getWeekDay(String sdate) {
        // Forwards to getWeekdayName.
        return getWeekdayName(sdate);
    }

    /**
     * Forwards to addDays, not addDaysAsText.
     */
    public static String i(String strDate, int amount) {
        return addDays(strDate, amount);
    }

    /**
     * Forwards to getCurrentDate.
     */
    public static String l(String pattern) {
        return getCurrentDate(pattern);
    }

    /**
     * Forwards to parseDate.
     */
    public static Date n(String strDate, String pattern) {
        return parseDate(strDate, pattern);
    }
}
