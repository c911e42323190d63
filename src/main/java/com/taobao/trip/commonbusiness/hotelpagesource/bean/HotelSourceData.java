package com.taobao.trip.commonbusiness.hotelpagesource.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class HotelSourceData implements Serializable {

    public BannerConfigBean bannerConfig;
    public Object benefitConfig;
    public Object businessList;
    public HotelConfigBean hotelConfig;
    public SearchConfigBean searchConfig;
    public TitleConfigBean titleConfig;

    public static class TitleConfigBean implements Serializable {

        public String crossTitle;
        public String crossType;
        public boolean highlight;
        public boolean preHighlight;
        public String preValue;
        public boolean sufHighlight;
        public String sufValue;
        public String tips;
        public String value;
    }

    public static class HotelConfigBean implements Serializable {

        public List<Object> hotels;
        public String jumpType;
        public String linkUrl;
        public Object show;
        public String title;
        public String titleValue;
        public String trackInfo;
    }

    public static class SearchConfigBean implements Serializable {

        public String crossCheckIn;
        public String crossCheckOut;
        public String crossPoiName;
        public String searchUrl;
        public int text;
    }

    public static class BannerConfigBean implements Serializable {

        public String imgUrl;
        public String jumpUrl;
        public Object show;
    }
}
