/*
 * Calendar screen with a single fragment page that converts string arguments into typed intent
 * extras before the base activity's onCreate runs. need_parse_data is a JSON array of entries with
 * clazz_name, data_string and data_key; each Serializable class is deserialized with fastjson and
 * stored under its key. calendar_day_infos_string is flattened into a single string map wrapped in
 * a CalendarDayInfo.
 */
package com.taobao.trip.hotel.ui;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonbusiness.bean.CalendarDayInfo;
import com.taobao.trip.commonbusiness.calendar.data.CalendarPageData;
import com.taobao.trip.commonbusiness.calendar.ui.FliggyCalendarActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelNewCalendarActivity extends FliggyCalendarActivity {

    @Override
    public List<CalendarPageData> getFragmentsName() {
        ArrayList<CalendarPageData> pages = new ArrayList<CalendarPageData>();
        // The fragment is named by a class string rather than a class reference.
        String newClz = "com.taobao.trip.hotel.ui.calendar.HotelNewCalenderFragment";
        pages.add(new CalendarPageData(newClz));
        return pages;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            if (getArguments().containsKey("need_parse_data")) {
                String data = getArguments().getString("need_parse_data");
                JSONArray array = JSON.parseArray(data);
                if (array != null) {
                    for (int i = 0; i < array.size(); ++i) {
                        JSONObject itemObject = array.getJSONObject(i);
                        String clz = itemObject.getString("clazz_name");
                        String instanceString = itemObject.getString("data_string");
                        // Passing false loads the class without running its static initializers,
                        // using this activity's class loader.
                        Class<?> dataClass = Class.forName(clz, false,
                                HotelNewCalendarActivity.class.getClassLoader());
                        // Only Serializable types can be put as extras this way, so other classes
                        // are skipped.
                        if (!Serializable.class.isAssignableFrom(dataClass)) {
                            continue;
                        }
                        Object dataObject = JSON.parseObject(instanceString, dataClass);
                        String key = itemObject.getString("data_key");
                        getIntent().putExtra(key, (Serializable) dataObject);
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            if (getArguments().containsKey("calendar_day_infos_string")) {
                String data = getArguments().getString("calendar_day_infos_string");
                JSONObject object = JSON.parseObject(data);
                ArrayList<HashMap<String,String>> mapArrayList = new ArrayList<HashMap<String, String>>();
                CalendarDayInfo dayInfo = new CalendarDayInfo();
                HashMap<String,String> map=new HashMap<String, String>();
                // Every top-level value is read as a string, so {"a":"1","b":2} gives a=1 and b=2,
                // and nested objects become JSON text.
                for(String key:object.keySet()){
                    String keyValue=object.getString(key);
                    map.put(key,keyValue);
                }
                // The list always holds exactly one map.
                mapArrayList.add(map);
                dayInfo.setDayInfos(mapArrayList);
                getIntent().putExtra("calendar_day_infos",dayInfo);
            }
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
        // Both conversions run before super.onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return "Hotel_Calendar";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.9169122.0.0";
    }
}
