/*
 * Plain serializable data for the hotel guest-entry form, with public fields and no logic. The top
 * level holds form settings such as input mode, tip texts, a name pattern with its error tip plus
 * a list of further pattern and error-tip pairs, a name-repeat check flag, an asynchronous request
 * flag and a list of per-room occupancy entries. Each room entry bounds adult and child counts and
 * carries two guest lists. Each guest holds name, certificate, child and age data, a disabled flag
 * with its description, and its own regex and error tip.
 */
package com.taobao.trip.fliggybuy.biz.hotel.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class HotelOccupancy implements Serializable {
    public int inputFieldMode;
    public List<ZenvelixHotelOccupancyInfo> occupancyInfoList;
    public String tip;
    public String tipTitle;
    public String tipContent;
    public String guestCustomizedMode;
    public String passengerNamePattern;
    public String chineseNamePattern;
    public String passengerErrorTips;
    public String chineseNameErrorTips;
    public List<PassengerNamePattern> passengerNamePatternList;
    public JSONArray names;
    public int asyncRequestFlag;
    public boolean nameRepeatCheck;
    public String certMap;
    public JSONObject ruleTipsPop;
    public String jumpTag;
    public boolean isSupportChild;
    public String contactIconUrl;
    public boolean showEname;
    public String userRealName;
    public String occupantTip;
    public boolean showLoadingContact;

    public static class PassengerNamePattern implements Serializable {
        public String pattern;
        public String errorTips;
    }

    public static class ZenvelixHotelOccupancyInfo implements Serializable {
        public int maxAvailableAdults;
        public int minAvailableAdults;
        public int maxAvailableChildren;
        public int minAvailableChildren;
        public List<HotelPassenger> guestList;
        public List<HotelPassenger> guestListV2;
        public String roomDesc;
    }

    public static class HotelPassenger implements Serializable {
        public String id;
        public String firstName;
        public String lastName;
        public String certNum;
        public String certType;
        public boolean isChild;
        public int age;
        public String regex;
        public boolean disabled;
        /**
         * Starts as an empty string rather than null, unlike the other String fields here.
         */
        public String disableDesc = "";
        public String firstName4Cache;
        public String lastName4Cache;

        public String chineseName;

        public boolean needTransform;
        public String localErrorTips;
    }

}
