/*
 * Formats a timestamp as a short list date relative to now in the device's default time zone and
 * locale.
 */
package com.taobao.trip.messagecenter.common.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	public static String getFormatData(long time){
		Date date=new Date(time);
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String dateStr= dateFormat.format(date);
		String todayStr= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		String[] todayStr_array=todayStr.split("-");
		String todayYear="";
		if(todayStr_array!=null && todayStr_array.length > 0){
			todayYear= todayStr_array[0];
		}
		String[] dateStr_array=dateStr.split("-");
		String dateYear="";
		if(dateStr_array!=null && dateStr_array.length > 0){
			dateYear= dateStr_array[0];
		}
		// Yesterday is taken as now minus 86,400,000 ms (one day), formatted in the same pattern
		// so it can be compared as a string.
		String yesterday= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis()-86400000));

		// Today shows "HH:mm", yesterday shows "昨天" ("yesterday"), a date in the same year shows
		// "MM-dd", and anything older shows the full "yyyy-MM-dd".
		if(dateStr.equals(todayStr)){
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
		}else if(dateStr.equals(yesterday)){
			return "昨天";
		}else if(!TextUtils.isEmpty(dateYear)&&!TextUtils.isEmpty(todayYear)&&dateYear.equals(todayYear)){
			return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
		}else{
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
		}
	}



}
