/*
 * Reads a JSON configuration string from CommonDefine.currentUrl and applies it to other
 * CommonDefine fields. customshow decides whether anything is applied. sell_date_rule fills a
 * name-to-value map and a sorted name list. holidaybar sets a bar message and scroll date until a
 * timeout date passes. applyConfig is the entry point and calls the two private helpers in that
 * order; an exception on the way clears token, sessionKey and paramMap. Each method first lets the
 * instrumentation hook handle the call when it supports that method's index.
 */
package com.taobao.trip.train.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.train.config.CommonDefine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mtopsdk.mtop.global.SDKUtils;

public class TrainSettings
{
    private static transient ISurgeon $surgeonFlag;

    /**
     * Rebuilds paramMap and passengerNames from scratch on each call, so stale keys do not
     * survive. A null object sets paramMap to null but leaves passengerNames unchanged.
     */
    private static void applyCustomShow(JSONObject jsonObject)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2"))
        {
            surgeon.surgeon$dispatch("2", new Object[]{jsonObject});
            return;
        }
        if (null != jsonObject)
        {
            CommonDefine.paramMap = new HashMap<String, String>();
            CommonDefine.passengerNames = new ArrayList<String>();
            Iterator<Map.Entry<String, Object>> inter = jsonObject.entrySet().iterator();
            while (inter.hasNext())
            {
                Map.Entry<String, Object> entry = inter.next();
                // Values must be strings. Any other JSON type throws ClassCastException, which
                // applyConfig catches, clearing token, sessionKey and paramMap.
                CommonDefine.paramMap.put(entry.getKey(), (String) entry.getValue());
                CommonDefine.passengerNames.add(entry.getKey());
            }
            // Names are sorted in natural String order, whatever the JSON key order was.
            Collections.sort(CommonDefine.passengerNames);
        }
        else
        {
            CommonDefine.paramMap = null;
        }
    }

    private static void applyHolidayBar(JSONObject item) throws ParseException
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3"))
        {
            surgeon.surgeon$dispatch("3", new Object[]{item});
            return;
        }
        // A missing holidaybar object leads to a NullPointerException, and an unparseable
        // timeoutdate to a ParseException; applyConfig's catch handles both.
        JSONObject bar = item.getJSONObject("holidaybar");
        String timeoutdate = bar.getString("timeoutdate");
        String scrollDate = bar.getString("scrolldate");
        String barMessage = bar.getString("barmessage");
        Calendar now = Calendar.getInstance();
        long time = SDKUtils.getCorrectionTimeMillis();
        // The server-corrected clock from SDKUtils is used when it returns a positive value, with
        // hour, minute and second zeroed. Otherwise the device clock is used as read.
        if (time > 0)
        {
            now.setTimeInMillis(time);
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
        }

        Calendar end = Calendar.getInstance();
        end.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(timeoutdate));
        // The message and scroll date are kept while now is not after the start of timeoutdate,
        // and cleared once it is.
        if (!now.after(end))
        {
            CommonDefine.token = barMessage;
            CommonDefine.sessionKey = scrollDate;
        }
        else
        {
            CommonDefine.token = null;
            CommonDefine.sessionKey = null;
        }
    }

    public static void applyConfig()
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1"))
        {
            surgeon.surgeon$dispatch("1", new Object[0]);
            return;
        }
        // Nothing changes when no config string is present.
        if (CommonDefine.currentUrl == null || CommonDefine.currentUrl.length() <= 0)
        {
            return;
        }
        try
        {
            JSONObject root = JSON.parseObject(CommonDefine.currentUrl);
            JSONObject item = root.getJSONObject("sell_date_rule");
            CommonDefine.defaultFlag = root.getString("customshow");
            // Without customshow the method returns early. Every earlier value is kept except
            // defaultFlag, which is now null.
            if (null == CommonDefine.defaultFlag)
            {
                return;
            }
            // A non-numeric customshow throws NumberFormatException, which ends in the catch below
            // and clears token, sessionKey and paramMap. A value of 0 clears the same three fields
            // directly and skips both helpers.
            int flag = Integer.parseInt(CommonDefine.defaultFlag);
            if (flag == 0)
            {
                CommonDefine.token = null;
                CommonDefine.sessionKey = null;
                CommonDefine.paramMap = null;
                return;
            }

            applyCustomShow(item);
            applyHolidayBar(root);
        }
        catch (Exception ex)
        {
            CommonDefine.token = null;
            CommonDefine.sessionKey = null;
            CommonDefine.paramMap = null;
        }
    }
}
