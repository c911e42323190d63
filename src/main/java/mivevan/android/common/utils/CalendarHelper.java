/*
 * Maps calendar dates to named Chinese holidays. A static table, filled once when the class loads,
 * stores each name against dates encoded as yyyyMMdd integers. parseCalendar turns
 * "year-month-day" text into a Calendar, and getHolidayName encodes a Calendar the same way and
 * scans the table for a match. Both checked methods first defer to the $surgeonFlag hook when
 * InstrumentAPI reports support for their key.
 */
package mivevan.android.common.utils;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarHelper {
    private static transient ISurgeon $surgeonFlag;
    /**
     * 中国节日
     * <p/>
     * string holiday date time
     */
    final static HashMap<String, int[]> HOLIDAYS = new HashMap<String, int[]>();
    static {
        // Dates are yyyyMMdd integers so they compare directly with the value built in
        // getHolidayName. The table covers 2012 to 2020 only, and "休假" lists 2014 dates only.
        HOLIDAYS.put("休假", new int[]{20140201, 20140202, 20140203, 20140204, 20140205, 20140206,
                20140406, 20140407,
                20140502, 20140503,
                20140531, 20140601,
                20140906, 20140907,
                20141002, 20141003, 20141004, 20141005, 20141006, 20141007,
        });
        HOLIDAYS.put("元旦", new int[]{20120101, 20130101, 20140101, 20150101, 20160101, 20170101, 20180101, 20190101, 20200101});
        HOLIDAYS.put("除夕", new int[]{20120122, 20130209, 20140130, 20150218, 20160207, 20170127, 20180215, 20190204, 20200124});
        HOLIDAYS.put("春节", new int[]{20120123, 20130210, 20140131, 20150219, 20160208, 20170128, 20180216, 20190205, 20200125});
        HOLIDAYS.put("元宵", new int[]{20120206, 20130224, 20140214, 20150305, 20160222, 20170211, 20180302, 20190219, 20200208});
        HOLIDAYS.put("清明", new int[]{20120404, 20130404, 20140405, 20150405, 20160404, 20170404, 20180405, 20190405, 20200404});
        HOLIDAYS.put("劳动", new int[]{20120501, 20130501, 20140501, 20150501, 20160501, 20170501, 20180501, 20190501, 20200501});
        HOLIDAYS.put("端午", new int[]{20120623, 20130612, 20140602, 20150620, 20160609, 20170530, 20180618, 20190607, 20200625});
        HOLIDAYS.put("中秋", new int[]{20120930, 20130919, 20140908, 20150927, 20160915, 20171004, 20180924, 20190913, 20201001});
        HOLIDAYS.put("国庆", new int[]{20121001, 20131001, 20141001, 20151001, 20161001, 20171001, 20181001, 20191001, 20201001});
        HOLIDAYS.put("情人", new int[]{20120214, 20130214, 20140214, 20150214, 20160214, 20170214, 20180214, 20190214, 20200214});
        // Putting an existing key replaces its array; this stores the same dates already put for
        // "劳动", so the table is unchanged.
        HOLIDAYS.put("劳动", new int[]{20120501, 20130501, 20140501, 20150501, 20160501, 20170501, 20180501, 20190501, 20200501});
        HOLIDAYS.put("圣诞", new int[]{20121225, 20131225, 20141225, 20151225, 20161225, 20171225, 20181225, 20191225, 20201225});
        HOLIDAYS.put("七夕", new int[]{20120823, 20130813, 20140802, 20150820, 20160809, 20170828, 20180817, 20190807, 20200825});
    }

    public static Calendar parseCalendar(String strDate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Calendar) surgeon.surgeon$dispatch("3", new Object[]{strDate});
        }
        // The calendar starts at the current instant and only year, month and day are overwritten
        // below, so the time of day stays the current one.
        Calendar c = Calendar.getInstance();
        if (strDate == null) return null;

        String[] dates = strDate.split("-");
        // Any input that does not split on "-" into exactly three parts yields null.
        if (dates.length == 0 | dates.length != 3) {
            return null;
        }

        try {
            c.set(Calendar.YEAR, Integer.valueOf(dates[0]));
            // Calendar months are zero-based, hence the minus one: "2014-10-01" sets MONTH to 9.
            c.set(Calendar.MONTH, Integer.valueOf(dates[1]) - 1);
            c.set(Calendar.DATE, Integer.valueOf(dates[2]));
        } catch (Exception e) {
            // For a non-numeric part, the error is logged and the calendar is still returned. Only
            // the fields set before the failure are changed; the rest keep today's values.
            Log.w("StackTrace", e);
        }
        return c;
    }


    public static String getHolidayName(Calendar c) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{c});
        }
        if (c == null) return null;
        //查找程序中是否有这个日期
        int searchValue = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
        // The date is encoded as yyyyMMdd: 1 October 2014 gives 2014*10000 + 10*100 + 1 =
        // 20141001, which matches "国庆".
        for (Map.Entry<String, int[]> entry : HOLIDAYS.entrySet()) {
            int[] value = entry.getValue();
            // The first entry holding the value wins. HashMap iteration order is unspecified, so a
            // date listed under two names, such as 20201001 under both "中秋" and "国庆", may return
            // either name.
            for (int i = 0; i < value.length; i++) {
                if (searchValue == value[i]) {
                    return entry.getKey();
                }
            }
        }
        // Dates not in the table, including every year before 2012 or after 2020, give null.
        return null;
    }

    /**
     * Same result as parseCalendar, including its null cases.
     */
    public static Calendar parseDate(String strDate) {
        return parseCalendar(strDate);
    }
}
