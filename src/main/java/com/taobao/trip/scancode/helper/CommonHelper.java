/*
 * Static helpers that read the screen size in pixels from a Context's display metrics and turn a
 * millisecond timestamp into a short relative-time label.
 */
package com.taobao.trip.scancode.helper;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Date;

import app.util.LongConcat;

public class CommonHelper {

	private static transient ISurgeon $surgeonFlag;

	public static int getScreenHeight(Context context) {
		if (InstrumentAPI.support($surgeonFlag, "3")) {
			return(Integer) $surgeonFlag.surgeon$dispatch("3", new Object[]{context});
		} else {
			return context.getResources().getDisplayMetrics().heightPixels;
		}
	}

	public static int getScreenWidth(Context context) {
		if (InstrumentAPI.support($surgeonFlag, "2")) {
			return(Integer) $surgeonFlag.surgeon$dispatch("2", new Object[]{context});
		} else {
			return context.getResources().getDisplayMetrics().widthPixels;
		}
	}
	/**
	 * Chooses the largest unit whose threshold the elapsed time exceeds, with fixed lengths of 372
	 * days per year and 31 days per month, and truncates the count. For example, 90,000,000 ms ago
	 * exceeds one day (86,400,000) but not 31 days, giving 1 with the day suffix. Gaps of 60,000
	 * ms or less, and future timestamps (negative diff), give the fixed just-now text.
	 */
	public static String formatTimeAgo(long time) {
		if (InstrumentAPI.support($surgeonFlag, "1")) {
			return(String) $surgeonFlag.surgeon$dispatch("1", new Object[]{time});
		}
        Date date = new Date(time);
        long diff = System.currentTimeMillis() - date.getTime();
        long diffInMilliseconds = diff;
        if (diffInMilliseconds > 32140800000L) {
            return LongConcat.concatLong(diffInMilliseconds / 32140800000L,"年前");
        } else if (diffInMilliseconds > 2678400000L) {
            return LongConcat.concatLong(diffInMilliseconds / 2678400000L,"个月前");
        } else if (diffInMilliseconds > 86400000L) {
            return LongConcat.concatLong(diffInMilliseconds / 86400000L,"天前");
        } else if (diffInMilliseconds > 3600000L) {
            return LongConcat.concatLong(diffInMilliseconds / 3600000L,"个小时前");
        } else if (diffInMilliseconds > 60000L) {
            return LongConcat.concatLong(diffInMilliseconds / 60000L,"分钟前");
        } else {
            return "刚刚";
        }
    }
}
